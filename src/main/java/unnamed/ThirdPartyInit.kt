/*
 * Keeps the first-start time and per-function use counts in the third_party preferences file,
 * along with the referer copied from AppConfig.server(). initAll stamps the first start and
 * refreshes the referer. isExpired and isUseAllowed read what initAll and recordUse wrote. Until
 * initAll, init or refresh runs, refererUrl keeps its initial value.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import application.of.hidden.editlogo.App

/**
 * Start-up state kept across starts: the time of the first start, which opens a first period
 * (FIRST_PERIOD_MILLIS) in which the home screen offers no ad rewards, and the counted uses of paid
 * functions (one free use each). Also the referer the pay page sends: the app's server.
 */
object ThirdPartyInit {
    /**
     * 86,400,000 ms, one day.
     */
    const val FIRST_PERIOD_MILLIS = 24 * 60 * 60 * 1000L
    const val FREE_USES = 1

    var refererUrl: String = ""
        private set

    /**
     * Fetched from App on every access, so it needs the App instance but no set-up call of its
     * own.
     */
    private val prefs: SharedPreferences
        get() = App.getInstance().getSharedPreferences("third_party", Context.MODE_PRIVATE)

    /** At process start: stores the first start time once. */
    @JvmStatic
    fun initAll() {
        // The contains check keeps the first stamp on later starts, so the period counts from the
        // very first start.
        if (!prefs.contains("firstStart")) {
            prefs.edit().putLong("firstStart", System.currentTimeMillis()).apply()
        }
        refresh()
    }

    @JvmStatic
    fun init() {
        refresh()
    }

    @JvmStatic
    fun refresh() {
        refererUrl = AppConfig.server()
    }

    @JvmStatic
    fun recordUse(key: String) {
        // An unseen key starts from 0, so the first call stores 1, and from then on isUseAllowed
        // returns false for that key.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
    }

    @JvmStatic
    fun isUseAllowed(key: String): Boolean = prefs.getInt(key, 0) < FREE_USES

    /** True once the first period after the first start has passed. */
    @JvmStatic
    fun isExpired(): Boolean =
        System.currentTimeMillis() - prefs.getLong("firstStart", System.currentTimeMillis()) > FIRST_PERIOD_MILLIS
}
