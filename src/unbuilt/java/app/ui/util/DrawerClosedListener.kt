package app.ui.util

import actions.NavigationOrDialogAction
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class DrawerClosedListener(private val closeCallback: NavigationOrDialogAction) : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    /**
     * The callback runs when the drawer finishes opening. Sliding, closing and state changes are
     * ignored.
     */
    override fun onDrawerOpened(drawerView: View) {
        closeCallback()
    }

    override fun onDrawerClosed(drawerView: View) {}

    override fun onDrawerStateChanged(newState: Int) {}
}
