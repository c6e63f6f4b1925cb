/*
 * Applies system-bar, display-cutout and overlay insets as padding: the top inset onto each top
 * view, the bottom inset onto each bottom view, leaving the other padding sides unchanged.
 */
package app.ui.util

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsPaddingListener(
    private val topViews: List<View>,
    private val bottomViews: List<View>
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val combined = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.systemOverlays()
        )
        topViews.forEach { it.setPadding(it.paddingLeft, combined.top, it.paddingRight, it.paddingBottom)}
        bottomViews.forEach { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, combined.bottom) }
        // Returning CONSUMED stops these insets from being dispatched on to the child views of v.
        return WindowInsetsCompat.CONSUMED
    }
}
