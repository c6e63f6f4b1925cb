package vn.velrifen.zip.presentation.ui.base

import androidx.fragment.app.Fragment

/**
 * Navigation contract for hosts that keep a separate fragment stack for each tab.
 */
interface FragmentNavigation {
    fun pushFragment(fragment: Fragment)

    /**
     * Pushes onto the stack of the given tab instead of the current one.
     */
    fun pushFragment(tabIndex: Int, fragment: Fragment)

    fun replaceFragment(fragment: Fragment)

    /**
     * Pop the top fragment from the current tab.
     */
    fun popFragment()

    /**
     * Pop all the fragment and go back to the root fragment in the current tab.
     */
    fun popToRootFragment(tabIndex: Int? = null)

    /**
     * Pop all fragments in all tabs and go back to the root fragment.
     */
    fun popAllToRootFragment()

    /**
     * Callback to be called when the activity is created.
     */
    fun onActivityCreated(rootFragment: Fragment)

    /**
     * Check if current fragment is a root fragment or not
     */
    val isRootFragment: Boolean
    val currentNavFragment: BaseCachedViewFragment?
}
