/*
 * Holds an untyped target that serves one of two roles, chosen by which method is called. As a
 * window-insets listener, the target must be a PaywallScreen, and the close button and bottom text
 * margins are offset by the system insets. As a listener event, the target must be a PlaybackInfo,
 * whose play-when-ready change is passed to a Player.Listener. Either cast throws if the target
 * has the other type.
 */
package premium.ui

import android.view.View
import android.view.ViewGroup
import com.telriro.teldeza.TeldeZa
import config.Configuration
import dispatch.EventDispatcher
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import listeners.ListenerSet
import paywall.PaywallScreen
import player.Player
import viewcompat.OnApplyWindowInsetsListener
import viewcompat.WindowInsetsCompat

class PaywallCloseButtonInsets(@JvmField val target: Any?) :
    ListenerSet.Event, EventDispatcher.Event, OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val paywall = target as PaywallScreen
        // The inset type mask is passed as given; top and bottom are read from the same result.
        val insets = windowInsets.impl.getInsets(647)

        // Push the close button below the top inset
        val closeButton = paywall.closeButton.value
        // Both views are optional, and a missing one is skipped without error.
        if (closeButton != null) {
            val params = closeButton.layoutParams as ViewGroup.MarginLayoutParams
            val topInset = insets.top
            // The margin is the base dimension plus the inset, for example 16px + 24px = 40px.
            params.topMargin = paywall.resources.getDimensionPixelSize(R.dimen.ph_premium_close_btn_margin_top) + topInset
            // Reassigning the params is what makes the view pick up the changed margin.
            closeButton.layoutParams = params
        }

        // A fullscreen paywall ignores the bottom inset
        val bottomInset = if (TeldeZa.getInstance().i.get(Configuration.PH_IS_PAYWALL_FULLSCREEN)) 0 else insets.bottom
        val bottomTextView = paywall.bottomTextView.value
        if (bottomTextView != null) {
            val params = bottomTextView.layoutParams as ViewGroup.MarginLayoutParams
            // The bottom margin reuses the close-button top dimension as its base.
            params.bottomMargin = paywall.resources.getDimensionPixelSize(R.dimen.ph_premium_close_btn_margin_top) + bottomInset
            bottomTextView.layoutParams = params
        }
        // The insets are reported as consumed, so nothing is left for later handlers to apply.
        return WindowInsetsCompat.CONSUMED
    }

    override fun invoke(listener: Any?) {
        val playbackInfo = target as PlaybackInfo
        (listener as Player.Listener).onPlayWhenReadyChanged(playbackInfo.playWhenReady, playbackInfo.playWhenReadyChangeReason)
    }
}
