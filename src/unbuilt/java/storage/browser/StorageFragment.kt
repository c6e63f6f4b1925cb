/*
 * Browses a storage folder, with a breadcrumb bar above a file list. onViewReady reads the start
 * folder and an optional label from the arguments and wires both adapters. It then calls
 * loadFolder, which rebuilds the crumbs when the start folder loads with reset and zips the
 * selected-file list with the folder listing into fileAdapter. Breadcrumb taps, goBack and
 * CompleteEvent all call loadFolder again. binding is held from inflateView until onDestroy, and
 * while it is null loadFolder does nothing.
 */
package storage.browser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.CompleteEvent
import app.event.EventStream
import app.event.LabelEvent
import app.extract.BaseFragment
import app.handler.FileClickHandler
import app.photo.ItemSelectHandler
import app.photo.RefreshConsumer
import app.repository.FileRepository
import app.ui.util.throttledClicks
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import hn.zip.unzip.compressfile.extractfile.compressfolder.databinding.FragmentStorageBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

class StorageFragment : BaseFragment() {

    /**
     * Set in inflateView and cleared in onDestroy; loadFolder returns early while it is null.
     */
    var binding: FragmentStorageBinding? = null
    private val fileSystem: FileRepository by inject()

    val fileAdapter by lazy { FileListAdapter() }

    val breadcrumbAdapter by lazy { BreadcrumbAdapter() }

    /**
     * Loading this folder rebuilds the breadcrumbs; loadFolder sets it back to DEFAULT_PATH after
     * building the two-crumb trail.
     */
    private var initialFolder: String = DEFAULT_PATH
    private var isFromMain: String = ""
    /**
     * The last path passed to loadFolder; ReloadConsumer and initViews reload it.
     */
    var currentPath = DEFAULT_PATH

    fun loadFolder(path: String = initialFolder, reset: Boolean = true) {
        binding ?: return
        currentPath = path
        // Rebuild the breadcrumbs when the start folder is reloaded
        if (path == initialFolder && reset) {
            breadcrumbAdapter.let {
                it.items.clear()
                it.notifyDataSetChanged()
                // With no label there is one crumb, named internal storage for DEFAULT_PATH and
                // extracted path otherwise. With label L and start folder F, the crumbs are
                // internal storage at DEFAULT_PATH and then L at F, and initialFolder becomes
                // DEFAULT_PATH so goBack walks up to the root.
                if (isFromMain.isBlank()) {
                    breadcrumbAdapter.addBreadcrumb(
                        path,
                        if (initialFolder == DEFAULT_PATH) getString(R.string.text_internal_storage)
                        else getString(R.string.text_extracted_path)
                    )
                } else {
                    breadcrumbAdapter.addBreadcrumb(DEFAULT_PATH, getString(R.string.text_internal_storage))
                    breadcrumbAdapter.addBreadcrumb(path, isFromMain)
                    initialFolder = DEFAULT_PATH
                }
            }
        }
        // The adapter is updated only after both sources succeed; if either fails,
        // LoadErrorHandler logs the error and shows the empty state. The selected entries decide
        // which listed files start checked.
        disposables.add(
            Single.zip(
                fileSystem.listStorage(),
                fileSystem.listFiles(path),
                PairCombiner
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (listStorage, listFiles) ->
                        fileAdapter.submitItems(listFiles, listStorage)
                    },
                    LoadErrorHandler(this)
                )
        )
    }

    override fun initViews() {
        loadFolder(currentPath, true)
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View =
        FragmentStorageBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onViewReady(view: View, isRestored: Boolean) {
        // All setup below runs only when the view is not restored.
        if (!isRestored) {
            initialFolder = arguments?.getString(ARGS_INIT_FOLDER) ?: DEFAULT_PATH
            // When the argument is absent, isFromMain is blank, so loadFolder takes the
            // single-crumb branch.
            isFromMain = arguments?.getString(ARGS_IS_FROM_MAIN) ?: ""
            // Set up listeners and other UI interactions
            binding?.run {
                header.titleText.text =
                    if (initialFolder == DEFAULT_PATH || isFromMain.isNotBlank()) {
                        getString(R.string.text_title_storage)
                    } else {
                        getString(R.string.text_title_extracted)
                    }
                disposables.add(header.backButton.throttledClicks { goBack() })
            }
            binding?.run {
                // Crumb taps trim the trail and load that crumb's path without rebuilding the
                // trail.
                breadcrumbAdapter.onCrumbClick = BreadcrumbClickHandler(this@StorageFragment)
                val layoutManager = LinearLayoutManager(
                    context, RecyclerView.HORIZONTAL, false
                )
                breadcrumbList.apply {
                    this.layoutManager = layoutManager
                    adapter = breadcrumbAdapter
                    itemAnimator = null
                    setHasFixedSize(true)
                }
            }
            binding?.run {
                fileAdapter.apply {
                    onItemClick = FileClickHandler(this@StorageFragment)
                    onItemCheckChanged = ItemSelectHandler(fileAdapter, this@StorageFragment)
                }
                val layoutManager = LinearLayoutManager(
                    context, RecyclerView.VERTICAL, false
                )
                fileList.apply {
                    this.layoutManager = layoutManager
                    adapter = fileAdapter
                    itemAnimator = null
                    setHasFixedSize(true)
                }
            }
            loadFolder(initialFolder, true)
        }
    }

    fun goBack() {
        // Below the start folder, the last two crumbs are removed and the path the breadcrumb
        // adapter then reports is loaded with reset false, so the trail is not rebuilt. At the
        // start folder the fragment is popped instead.
        if (breadcrumbAdapter.currentPath != initialFolder) {
            breadcrumbAdapter.let {
                it.items.removeLast()
                it.items.removeLast()
                it.notifyDataSetChanged()
            }
            loadFolder(breadcrumbAdapter.currentPath, false)
        } else {
            popFragment()
        }
    }

    override fun onDestroy() {
        // With binding cleared, later loadFolder calls return at once.
        this.binding = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // These subscriptions are added on every onStart: LabelEvent goes to RefreshConsumer and
        // CompleteEvent reloads the current folder, and each logs errors through its own consumer.
        disposables.addAll(
            EventStream.observe(LabelEvent::class.java)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshConsumer(this), ErrorLogConsumer),
            EventStream.observe(CompleteEvent::class.java)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReloadConsumer(this), StorageErrorLogConsumer)
        )
    }

    companion object {
        private const val DEFAULT_PATH = "/storage/emulated/0"
        private const val ARGS_INIT_FOLDER = "ARGS_INIT_FOLDER"
        private const val ARGS_IS_FROM_MAIN = "ARGS_IS_FROM_MAIN"
    }
}
