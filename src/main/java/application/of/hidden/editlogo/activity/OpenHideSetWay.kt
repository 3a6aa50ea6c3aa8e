/*
 * Two plain constants, APP and APK, with no fields or methods.
 */
package application.of.hidden.editlogo.activity

/**
 * Which home-screen title opens the hidden settings on a long press (stored by name under
 * "Open_Hide_Set_Way").
 */
enum class OpenHideSetWay {
    APP, APK
}
