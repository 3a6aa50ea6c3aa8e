package application.of.hidden.editlogo.util

/**
 * The update check the main screen runs when it opens. This build names no update source, so the
 * check finds no newer version and onNewVersion (given the new version's name) is never called.
 */
object CheckVersionUtils {
    @JvmOverloads
    fun checkVersion(onNewVersion: ((String) -> Unit)? = null) {
    }
}
