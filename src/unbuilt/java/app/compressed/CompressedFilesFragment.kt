/*
 * Shows the compressed-files screen: a state layout, a document list and a toolbar with back and
 * filter buttons. inflateView binds the view by hand and onViewReady wires it up once. loadFiles
 * fills the list by zipping the repository's file and directory streams and handing each pair to
 * FileSelectionHandler on the main thread. Each CompleteEvent triggers loadFiles again, and every
 * subscription goes into the base class's disposables. onDestroy sets binding to null, so callers
 * that dereference it with !! must run before then.
 */
package app.compressed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.CompleteEvent
import app.event.EventStream
import app.event.LabelEvent
import app.extract.BaseFragment
import app.filelist.FileSelectionHandler
import app.ui.util.throttledClicks
import app.util4.findChildViewById
import com.telriro.ads.banner.PhShimmerBannerAdView
import databinding.FragmentCompressedBinding
import databinding.ToolbarBinding
import di.resolveScope
import eventhandlers.LabelEventConsumer
import handlers.ChangeCallback
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import java.lang.reflect.Method
import repository.FileRepository
import rxandroid.AndroidSchedulers
import rxcore.Observable2
import rxdisposables.Disposable
import rxobservers.ConsumerObserver
import rxschedulers.Schedulers
import vn.Scheduler
import vn.velrifen.zip.presentation.widget.state.StateFrameLayout

class CompressedFilesFragment : BaseFragment() {

	var binding: FragmentCompressedBinding? = null
	/**
	 * The repository is resolved from the scope on first access. The lock ensures concurrent first
	 * reads get the same instance.
	 */
	val viewModelLazy: Lazy<FileRepository> =
		lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
			resolveScope().get(FileRepository::class, null, null)
		}

	/**
	 * Created on the first getAdapter call through AdapterInitializer(0). onViewReady and the
	 * selection handler it builds both use this single instance.
	 */
	val adapterLazy: Lazy<DocumentListAdapter> = lazy(AdapterInitializer(0))
	/**
	 * Loads the lists through loadFiles, which does nothing until inflateView has set binding.
	 */
	override fun initViews() {
		this.loadFiles()
	}

	/**
	 * missingId always holds the id checked next, so a failed lookup throws with that view's name.
	 * For example, with no recyclerDocument in the layout, the message reports the
	 * recyclerDocument resource name. The banner view must exist but is not kept in the binding.
	 */
	override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
		val view = inflater.inflate(R.layout.fragment_compressed, container, false)
		var missingId = R.id.containerState
		val stateLayout = findChildViewById(R.id.containerState, view) as StateFrameLayout?
		if (stateLayout != null) {
			missingId = R.id.phShimmerBannerView
			if (findChildViewById(R.id.phShimmerBannerView, view) as PhShimmerBannerAdView? != null) {
				missingId = R.id.recyclerDocument
				val recyclerView = findChildViewById(R.id.recyclerDocument, view) as RecyclerView?
				if (recyclerView != null) {
					missingId = R.id.toolBar
					val toolbarView = findChildViewById(R.id.toolBar, view)
					if (toolbarView != null) {
						val toolbarBinding: ToolbarBinding = ToolbarBinding.bind(toolbarView)
						val root = view as ConstraintLayout
						this.binding = FragmentCompressedBinding(root, stateLayout, recyclerView, toolbarBinding)
						return root
					}
				}
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	/**
	 * When restored is true nothing here runs, so toolbar clicks, adapter callbacks and the
	 * initial load are set up only for a fresh view.
	 */
	override fun onViewReady(view: View, restored: Boolean) {
		if (!restored) {
			if (binding != null) {
				val barBinding: ToolbarBinding = binding!!.toolbar
				barBinding.title.text = this.getString(R.string.text_title_compressed)
				binding!!.toolbar.filterButton.visibility = View.VISIBLE
				// The click subscriptions are kept in disposables so they end with the fragment's
				// other subscriptions. ActionInvoker type 0 opens the filter menu.
				val back: Disposable = binding!!.toolbar.backButton.throttledClicks(BackButtonClick(this))
				val filter: Disposable = binding!!.toolbar.filterButton.throttledClicks(ActionInvoker(this, 0))
				this.disposables.addAll(back, filter)
			}

			if (binding != null) {
				val adapter = this.getAdapter()
				// Handlers are attached before the adapter is set on the RecyclerView, so the
				// first bind already has them.
				adapter.selectionHandler = ItemSelectHandler(this, adapter)
				adapter.changeListener = ChangeCallback(this, 2)
				val manager = LinearLayoutManager(this.context)
				val recycler: RecyclerView = binding!!.recyclerView
				recycler.layoutManager = manager
				recycler.adapter = this.getAdapter()
				// With no item animator, the notifyItemChanged calls from toggleSelection redraw a
				// row without a change animation. Fixed size tells RecyclerView that its own size
				// does not depend on the adapter's contents.
				recycler.itemAnimator = null
				recycler.setHasFixedSize(true)
			}

			this.loadFiles()
		}
	}

	/**
	 * zip pairs the nth files emission with the nth directories emission, so a result arrives only
	 * once both streams have produced a new list. Each call adds another subscription to
	 * disposables.
	 */
	fun loadFiles() {
		if (binding != null) {
			val zipped = Observable2.zip(viewModelLazy.value.observeFiles(),
				viewModelLazy.value.observeDirectories(),
				ListPairCombiner)
				.observeOn(AndroidSchedulers.mainThread())
			val observer = ConsumerObserver(FileSelectionHandler(this, 1), LoadErrorConsumer(this))
			zipped.subscribe(observer)
			disposables.add(observer)
		}
	}

	fun getAdapter(): DocumentListAdapter {
		return adapterLazy.value
	}

	fun showFilterMenu(view: View) {
		val popup = PopupMenu(view.context, view)
		popup.menuInflater.inflate(R.menu.popup_filter_compress_menu, popup.menu)
		// Menu selections go to FilterMenuClick, which receives this fragment.
		popup.setOnMenuItemClickListener(FilterMenuClick(this))
		// Reflection reaches the popup's private mPopup helper and calls setForceShowIcon(true) so
		// menu icons appear. A failure there only prints the trace; show() runs after the try either way.
		try {
			val fields = popup.javaClass.declaredFields
			for (field in fields) {
				if ("mPopup" != field.name) {
					continue
				}

				// force icons to show in the popup
				field.isAccessible = true
				val menuPopupHelper: Any? = field[popup]
				val setForceIcons: Method = Class.forName(menuPopupHelper?.javaClass?.name ?: "")
					.getMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
				setForceIcons.invoke(menuPopupHelper, true)
				break
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		popup.show()
	}


	/**
	 * After this point, LoadErrorConsumer's binding!! would throw. loadFiles checks for null and
	 * skips instead.
	 */
	override fun onDestroy() {
		binding = null
		super.onDestroy()
	}


	/**
	 * Runs on every start. Label events go to LabelEventConsumer, and each CompleteEvent triggers
	 * a reload through ReloadConsumer. Both are subscribed on the io scheduler and observed on the
	 * main thread, and their errors are only logged.
	 */
	override fun onStart() {
		super.onStart()
		val labelEvents = EventStream.observe(LabelEvent::class.java)
		val io: Scheduler = Schedulers.io
		val labelDisposable: Disposable = labelEvents
			.subscribeOn(io)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(LabelEventConsumer(this), ErrorLogConsumer)
		val completeDisposable: Disposable = EventStream.observe(CompleteEvent::class.java).subscribeOn(io)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(ReloadConsumer(this), DefaultErrorConsumer)
		this.disposables.addAll(*arrayOf<Disposable>(labelDisposable, completeDisposable))
	}
}
