package hn.smartrating

import android.content.Context
import android.content.SharedPreferences

object RateSPManager {
    //Private static key names for SharedPreferences
    private val NEVER_ASK_KEY = "NEVER_ASK_KEY"
    private val TIME_KEY = "TIME_KEY"

    //Set the amount of days until the next appearance
    private val DAYS_DELAY = 2 * 24 * 3600 * 1000

    //Get the SharedPreferences for private use
    private fun getSP(c: Context): SharedPreferences {
        // The file is named after the app's package, so every caller in the app shares these keys.
        return c.getSharedPreferences(c.packageName, Context.MODE_PRIVATE)
    }

    /**
     * Check if the user doesn't want to see the RateDialog anymore
     * @param c Context
     * @return true if the user doesn't want to see the RateDialog anymore
     */
    private fun isNeverAskAgain(c: Context): Boolean {
        val sp = getSP(c)
        return sp.getBoolean(NEVER_ASK_KEY, false)
    }

    /**
     * Check if the time's gone has expired to show the RateDialog
     * @param c Context
     * @return true if the time's gone has expired to show the RateDialog
     */
    private fun isTimeValid(c: Context): Boolean {
        val sp = getSP(c)
        // With no stored time the default 0 is always in the past, so the first check passes.
        return sp.getLong(TIME_KEY, 0) < System.currentTimeMillis()
    }

    /**
     * Check if the RateDialog can be shown
     */
    fun canShowDialog(context: Context): Boolean {
        return !isNeverAskAgain(context) && isTimeValid(context)
    }

    /**
     * Remember that the user doesn't want to see the RateDialog again
     */
    fun neverAskAgain(context: Context?) {
        // A null context is ignored and the flag is not saved.
        if (context != null) {
            val sp = getSP(context)
            sp.edit().putBoolean(NEVER_ASK_KEY, true).apply()
        }
    }

    /**
     * Update the suggestion date to come after two days
     */
    fun updateTime(c: Context) {
        val sp = getSP(c)
        // DAYS_DELAY is 2 × 24 × 3600 × 1000 = 172,800,000 ms, which fits in an Int. The write is
        // asynchronous.
        sp.edit().putLong(TIME_KEY, System.currentTimeMillis() + DAYS_DELAY).apply()
    }
}
