/*
 * checkVersion has an empty body, so calling it has no effect and returns at once.
 */
package application.of.hidden.editlogo.util

/** The update check the main screen runs when it opens. This build names no update source, so it finds nothing. */
object CheckVersionUtils {
    fun checkVersion() {
    }
}
