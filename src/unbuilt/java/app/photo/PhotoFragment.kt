/*
 * Screen that lists photos in a three-column grid and keeps their selection in sync with app
 * events. On a fresh start, onViewReady wires the toolbar, the adapter listeners and the grid.
 * loadPhotos zips the item list with the selected list and hands the result to PhotoListConsumer
 * on the main thread. onStart subscribes to LabelEvent, which toggles or clears selection, and to
 * CompleteEvent, which reloads the photos. All subscriptions go into disposables, and binding is
 * set to null in onDestroy.
 */
package app.photo

import actions.ToolbarAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import background.WorkerSchedulers
import app.extract.BaseFragment
import callbacks.CheckCallback
import databinding.ApkPickerBinding
import di.scopeOf
import app.event.CompleteEvent
import app.event.EventStream
import app.event.LabelEvent
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import mainthread.MainThreadScheduler
import observers.ConsumerObserver
import reactive.SingleTask
import repository.FileRepository
import results.PhotoListConsumer
import ui.throttledClicks

class PhotoFragment : BaseFragment() {
    /**
     * Resolved once, on first use, from this fragment's DI scope; SYNCHRONIZED guards against two
     * threads creating it at the same time.
     */
    val viewModel: FileRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scopeOf(this).get(FileRepository::class, null, null)
    }
    val photoAdapter by lazy { PhotoAdapter() }
    var binding: ApkPickerBinding? = null

    override fun initViews() {
        // Loading also starts here, separately from the call in onViewReady.
        loadPhotos()
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ApkPickerBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewReady(view: View, savedInstanceState: Boolean) {
        if (!savedInstanceState) {
            binding?.apply {
                toolbar.title.text = getString(R.string.text_title_photo)
                toolbar.button.throttledClicks(ToolbarAction(this@PhotoFragment, 2))
                    .let(disposables::add)
            }
            binding?.apply {

                photoAdapter.apply {

                    this.clickListener = ItemSelectHandler(0, this@PhotoFragment, this)

                    this.checkListener = CheckCallback(this@PhotoFragment, 1)
                }

                val manager = GridLayoutManager(context, 3)
                with(recyclerView) {
                    layoutManager = manager
                    this.adapter = photoAdapter
                    // Toggled checks and other row changes are redrawn without item animations.
                    this.itemAnimator = null
                    setHasFixedSize(true)
                }
            }

            loadPhotos()
        }
    }

    fun loadPhotos() {
        // Skips loading once binding is null, as it is after onDestroy.
        if (binding != null) {
            with(viewModel) {
                // zip emits once both loadItems and loadSelected have produced a value, and
                // ListPairCombiner combines the two. An error from either one goes to
                // LoadErrorHandler.
                val photos = SingleTask.zip(
                    loadItems(),
                    loadSelected(),
                    ListPairCombiner
                )
                    .observeOn(MainThreadScheduler.main())
                val observer = ConsumerObserver(
                    PhotoListConsumer(this@PhotoFragment),
                    LoadErrorHandler(this@PhotoFragment)
                )
                photos.subscribe(observer)
                disposables.add(observer)
            }
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // These subscriptions are made on every onStart and added to disposables.
        arrayOf(
            EventStream.observe(LabelEvent::class.java)
                .subscribeOn(WorkerSchedulers.io)
                .observeOn(MainThreadScheduler.main())
                .subscribe(
                    ResultConsumer(this, 0),
                    MediaErrorLogger
                ),
            EventStream.observe(CompleteEvent::class.java)
                .subscribeOn(WorkerSchedulers.io)
                .observeOn(MainThreadScheduler.main())
                .subscribe(RefreshConsumer(this, 0), ErrorLogger),
        ).let(disposables::addAll)

    }

}
