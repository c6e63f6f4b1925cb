/*
 * Handles a preference click by passing the hosting activity's fragment manager to TeldeZa. It
 * also serves as a listener event that forwards a player's current state, depending on which
 * method is called on the untyped target.
 */
package premium.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import com.telriro.teldeza.TeldeZa
import listeners.ListenerSet
import player.Player

class PremiumPreferenceListener(@JvmField val target: Any?) :
    ListenerSet.Event, Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        // The target must be a Context, or null, for this path.
        val context = target as Context?
        TeldeZa.getInstance().J
        // Only an AppCompatActivity supplies a fragment manager. Any other context does nothing.
        val activity: FragmentActivity? = if (context is AppCompatActivity) context else null
        if (activity != null) {
            val supportFragmentManager = activity.supportFragmentManager
            TeldeZa.j(TeldeZa.getInstance(), supportFragmentManager, 10)
        }
        // The click is reported as handled even when no activity was found.
        return true
    }

    override fun invoke(listener: Any?) {
        // The target here must be a ComponentListener, and the state is read from its enclosing
        // player.
        val componentListener = target as PlayerImpl.ComponentListener
        (listener as Player.Listener).onStateChanged(componentListener.`this$0`.state)
    }
}
