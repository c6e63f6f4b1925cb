/*
 * Shows a rating dialog and, after a rating, a feedback dialog, both under the FRAGMENT_RATE tag.
 * build must run first, since it sets the fragment manager, context, and default app name and
 * email from string resources; setAppName and setEmail then override those. The rating callback
 * routes to showRateDialogFeedback.
 */
package hn.smartrating

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

class RateDialogManager {
    private lateinit var fragmentManager: FragmentManager
    private lateinit var context: Context
    private val FRAGMENT_RATE = "FRAGMENT_RATE"

    private lateinit var appName: String
    private lateinit var email: String

    private fun showRateDialogFeedback(rating: Float) {
        val fragment = fragmentManager.findFragmentByTag(FRAGMENT_RATE)
        // The feedback dialog follows up on the rate dialog that is still attached
        if (fragment != null) {
            val dialog = RateDialogFeedbackFragment.getInstance(email, appName, rating)
            dialog.show(fragmentManager, FRAGMENT_RATE)
        }
    }

    /**
     * Calling any other method first throws UninitializedPropertyAccessException, and setters
     * called before build get overwritten here.
     */
    fun build(activity: AppCompatActivity): RateDialogManager {
        this.context = activity
        this.fragmentManager = activity.supportFragmentManager
        this.appName = activity.getString(R.string.app_name)
        this.email = activity.getString(R.string.email)
        return this
    }

    fun setAppName(appName: String): RateDialogManager {
        this.appName = appName
        return this
    }

    fun setEmail(email: String): RateDialogManager {
        this.email = email
        return this
    }

    fun showRateDialog() {
        val fragment = fragmentManager.findFragmentByTag(FRAGMENT_RATE)

        // The tag check keeps a second rate dialog from stacking on one still attached.
        if (fragment == null) {
            // Stores now plus the two-day delay, so RateSPManager.canShowDialog returns false
            // until that time passes.
            RateSPManager.updateTime(context)
            val dialog = RateDialogFragment.getInstance()
            dialog.setOnFeedback { rating: Float ->
                showRateDialogFeedback(
                    rating
                )
            }
            dialog.show(fragmentManager, FRAGMENT_RATE)
        }
    }
}
