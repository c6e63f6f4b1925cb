// Stand-in for the com.belrizo ads SDK, which is not served: AdsSPManager as MainFragment and
// NativeSmallView call it. No purchase exists in this build, so nobody is premium unless a test
// says so.
package com.belrizo

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting

object AdsSPManager {

    /** Read by isPremium; only a test sets it. */
    @VisibleForTesting
    var premium = false

    @Suppress("UNUSED_PARAMETER")
    fun isPremium(context: Context): Boolean = premium

    /**
     * True when there is a live activity to show an interstitial on. No interstitial is ever shown
     * in this build, so no interval since the last one has to run out.
     */
    fun isTimeValid(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
