package application.of.hidden.editlogo.entity.box

import android.graphics.drawable.Drawable

/**
 * A tile of the home grid: type "1" is an app of the container (its icon drawn from icon), "2"
 * and "3" are the built-in tiles (drawn from res).
 */
class AppInfo {
    var name: String = ""
    var packageName: String = ""
    var icon: Drawable? = null
    var res: Int? = null
    var type: String = ""
}
