package application.of.hidden.editlogo.entity.box

import android.graphics.drawable.Drawable

/**
 * An app installed on the phone; isInstall tells whether the container already holds it.
 */
data class InstalledAppBean(
    val name: String,
    val packageName: String,
    val icon: Drawable?,
    var isInstall: Boolean = false
)
