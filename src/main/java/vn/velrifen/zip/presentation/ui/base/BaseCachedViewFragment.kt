/*
 * Keeps one inflated view per fragment instance so it survives view recreation, and routes
 * navigation calls to the host when the host implements FragmentNavigation. onAttach captures the
 * navigator, onCreateView builds the view only once through onInitializeView, and onViewCreated
 * calls onViewInitialized, passing false the first time and true after that. A content observer is
 * registered once and calls listenerFileChanged; it is unregistered in onDestroy. When the host is
 * not a FragmentNavigation, every navigation method here does nothing.
 */
package vn.velrifen.zip.presentation.ui.base

import android.content.Context
import android.database.ContentObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import vn.velrifen.zip.presentation.extension.registerObserver

abstract class BaseCachedViewFragment : BaseFragment() {

    private var cachedView: View? = null
    private var fragmentNavigation: FragmentNavigation? = null

    private var contentObserver: ContentObserver? = null
    var isViewCreated = false

    /**
     * Keeps the host as the navigator when it implements FragmentNavigation.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigation) {
            this.fragmentNavigation = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listenBus()

    }

    fun popToRoot(tabIndex: Int? = null) {
        fragmentNavigation?.popToRootFragment(tabIndex)
    }

    private fun listenBus() {

    }

    abstract fun onInitializeView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Builds the view only on the first call; later calls return the same View object, so any
        // state held in it is kept.
        if (cachedView == null) {
            this.cachedView = onInitializeView(inflater, container, savedInstanceState)
        }
        return cachedView
    }

    abstract fun onViewInitialized(
        view: View,
        savedInstanceState: Bundle?,
        isViewCreated: Boolean
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is read before it is set to true, so a subclass sees false on the first view
        // creation and true on every later one.
        onViewInitialized(view, savedInstanceState, isViewCreated)

        setupContentResolver()

        isViewCreated = true
    }

    fun getCurrentNavFragment(): BaseCachedViewFragment? {
        return fragmentNavigation?.currentNavFragment
    }

    /**
     * Falls back to the cached view when the framework reports none, for example between view
     * destruction and recreation.
     */
    override fun getView(): View? {
        val view = super.getView()
        return view ?: cachedView
    }

    override fun onDestroy() {
        // Unregistered here rather than with the view because the observer is meant to outlive
        // view recreation.
        contentObserver?.let {
            context?.contentResolver?.unregisterContentObserver(it)
        }

        super.onDestroy()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        fragmentNavigation?.onActivityCreated(this)
    }

    open fun onBackPressed(): Boolean {
        return false
    }

    fun finish() {
        pop()
    }

    fun pop() {
        fragmentNavigation?.popFragment()
    }

    fun popAllToRoot() {
        fragmentNavigation?.popAllToRootFragment()
    }

    fun push(fragment: Fragment) {
        // An IllegalStateException from the push is sent to Crashlytics and swallowed; the other
        // navigation methods let exceptions propagate.
        try {
            fragmentNavigation?.pushFragment(fragment)
        } catch (ex: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    fun push(tabIndex: Int, fragment: Fragment) {
        fragmentNavigation?.pushFragment(tabIndex, fragment)
    }

    fun replace(fragment: Fragment) {
        fragmentNavigation?.replaceFragment(fragment)
    }

    private fun setupContentResolver() {
        // onViewCreated runs each time the view is recreated, so this guard keeps a single
        // registration per fragment instance.
        if (contentObserver == null) {
            contentObserver = context?.contentResolver?.registerObserver {
                listenerFileChanged()
            }
        }
    }

    abstract fun listenerFileChanged()
}
