/*
 * Shows a Compose paywall from ViewModelContent.LivePaywall and reapplies fullscreen from a
 * configuration flag on each window focus change; it also implements ActivityFilter.Excluded and
 * ScreenMarker.
 */
package com.telriro.teldeza.serverdriven.ui

import activityfilter.ActivityFilter
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.compose.ViewModelContent
import app.dispatch2.d0_2
import com.telriro.teldeza.TeldeZa
import configuration.ConfigKeys
import markers.ScreenMarker
import utils.WindowUtils

class ServerDrivenActivity : AppCompatActivity(),
    ActivityFilter.Excluded, ScreenMarker {

    companion object {
        const val INITIAL_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d0_2.a(this, null, 3)

        setContent { ViewModelContent(this).LivePaywall() }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val isFullscreen: Boolean = TeldeZa.getInstance().configuration.get(ConfigKeys.PH_IS_PAYWALL_FULLSCREEN)
        // Fullscreen needs both window focus and the flag, so losing focus passes false whatever
        // the flag says; with focus and the flag off, it also passes false.
        WindowUtils.setFullscreen(this, hasFocus && isFullscreen)
    }
}
