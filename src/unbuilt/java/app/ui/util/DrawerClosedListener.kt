package app.ui.util

import actions.NavigationOrDialogAction
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class DrawerClosedListener(private val closeCallback: NavigationOrDialogAction) : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    /**
     * The callback runs when the drawer finishes closing. Sliding, opening and state changes are
     * ignored.
     */
    override fun onDrawerOpened(drawerView: View) {}

    override fun onDrawerClosed(drawerView: View) {
        closeCallback()
    }

    override fun onDrawerStateChanged(newState: Int) {}
}
