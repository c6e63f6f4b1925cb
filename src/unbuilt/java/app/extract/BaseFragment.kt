/*
 * Abstract fragment that inflates its root view once, keeps it while the view is recreated, and
 * reports lifecycle points to a FragmentNavigator host. onCreateView calls inflateView only while
 * rootView is null. onViewCreated then passes onViewReady a flag that is false only on the first
 * creation. Navigation goes through the navigator captured in onAttach, so it does nothing when
 * the host is not a FragmentNavigator. A banner is put into mainBanner on resume and taken out
 * when the view is destroyed.
 */
package app.extract

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.event.TerminalEvent
import handlers.TerminalEventHandler
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import hn.zip.unzip.compressfile.extractfile.compressfolder.databinding.BannerLayoutBinding
import reactive.ObservableUtils

abstract class BaseFragment : FileOpenFragment() {
    var navigator: FragmentNavigator? = null
    var rootView: View? = null
    var viewInitialized = false

    abstract fun initViews()

    abstract fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * Falls back to the cached rootView when the framework holds no view, for example after
     * onDestroyView, so callers still get the retained layout.
     */
    final override fun getView(): View? {
        val view: View? = super.getView()
        return if (view !== null) view else rootView
    }

    abstract fun onViewReady(rootView: View, viewInitialized: Boolean)

    fun popFragment() {
        this.navigator?.popFragment()
    }

    fun openFragment(fragment: BaseFragment) {
        try {
            this.navigator?.navigateTo(fragment)
        } catch (e: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            this.navigator = context
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The TerminalEvent subscription lasts for the whole fragment lifetime because it sits in
        // disposables, which FileOpenFragment disposes in onDestroy.
        disposables.add(ObservableUtils.subscribe(TerminalEvent::class.java, TerminalEventHandler(this, 1)))
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is inflated once and reused when the fragment comes back from the back stack
        val view = this.rootView
        if (view == null) {
            val created = this.inflateView(inflater, container)
            this.rootView = created
            return created
        }
        return view
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        val rootView2 = this.rootView
        val ad_container = rootView2?.findViewById<ViewGroup>(R.id.mainBanner)
        ad_container?.removeAllViews()
    }

    override fun onResume() {
        super.onResume()
        val rootView2 = this.rootView
        val ad_container = rootView2?.findViewById<ViewGroup>(R.id.mainBanner)
        // Only an empty container gets a banner, so repeated resumes never stack several banners.
        if (ad_container != null && ad_container.getChildCount() == 0) {
            ad_container.addView(BannerLayoutBinding.inflate(this.getLayoutInflater()).root)
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.onViewReady(view, this.viewInitialized)
        this.viewInitialized = true
    }

    final override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        this.navigator?.onFragmentPopped(this)
    }
}
