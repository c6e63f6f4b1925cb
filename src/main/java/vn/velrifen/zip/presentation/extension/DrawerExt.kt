/*
 * Adds a drawer listener that ignores slide, state and open events and runs the optional callback
 * each time a drawer finishes closing.
 */
package vn.velrifen.zip.presentation.extension

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

fun DrawerLayout.onDrawerClosed(listener: (() -> Unit)? = null) {
    addDrawerListener(object : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) {}
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
        override fun onDrawerOpened(drawerView: View) {}

        // A null listener makes close events do nothing.
        override fun onDrawerClosed(drawerView: View) {
            listener?.invoke()
        }
    })
}
