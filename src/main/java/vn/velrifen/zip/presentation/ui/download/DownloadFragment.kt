/*
 * Shows the public Downloads folder as a file list with a breadcrumb bar, so the user can enter
 * non-empty folders, step back up, open files and tick entries. Every listing goes through
 * fetchData, which records currentPath and resets the breadcrumb at the root. It then zips the
 * repository's selected files with one page of folder entries and refills the file adapter on the
 * main thread. Ticking an entry refreshes its row, writes it through the repository and calls
 * sendEventUpdate. UpdateStateEvent and ReloadUIEvent from RxBus then refresh rows or relist
 * currentPath, and all subscriptions are collected in compositeDisposable.
 */
package vn.velrifen.zip.presentation.ui.download

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import timber.log.Timber
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.FragmentStorageBinding
import vn.velrifen.zip.domain.entity.StorageFileData
import vn.velrifen.zip.domain.entity.StorageFileDataState
import vn.velrifen.zip.domain.entity.StorageFileLocalData
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.ui.base.BaseCachedViewFragment
import vn.velrifen.zip.presentation.ui.storage.PathStorageAdapter
import vn.velrifen.zip.presentation.ui.storage.StorageAdapter
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateStateEvent

class DownloadFragment : BaseCachedViewFragment() {
    companion object {
        val TAG: String = DownloadFragment::class.java.simpleName
        fun newInstance(): DownloadFragment = DownloadFragment().apply {
            val args = Bundle()
            arguments = args
        }
    }
    private var _binding: FragmentStorageBinding? = null
    /**
     * Throws if read before onInitializeView has set _binding, which includes the error callback
     * in fetchData.
     */
    private val binding get() = _binding!!
    /**
     * A getter, so it is recomputed on every read and falls back to an empty string when the
     * platform returns no directory.
     */
    private val downloadPath get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.absolutePath ?: ""
    private val photoRepository: StorageRepository by inject()
    /**
     * Holds the last folder passed to fetchData, so reload events and file-change callbacks relist
     * the folder the user is viewing rather than the root.
     */
    private var currentPath: String = downloadPath

    private val storageAdapter by lazy {
        StorageAdapter()
    }

    private val pathStorageAdapter by lazy {
        PathStorageAdapter()
    }

    override fun onInitializeView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStorageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?, isViewCreated: Boolean) {
        // When isViewCreated is true the cached view is being reused, so adapters, click handlers
        // and the first fetch are set up only once.
        if (!isViewCreated) {
            getArg()
            initView()
            fetchData()
        }
    }

    private fun getArg() {

    }

    override fun onStart() {
        super.onStart()
        handleEventBus()
    }

    private fun handleEventBus() {
        compositeDisposable.addAll(
            RxBus.toObservable(UpdateStateEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null path refreshes every row, and a non-null one refreshes only the
                    // matching row (see updateLocal).
                    updateLocal(it.path)
                }, {
                    Timber.e(it)
                }),
            RxBus.toObservable(ReloadUIEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    fetchData(currentPath)
                }, {
                    Timber.e(it)
                })
        )
    }

    override fun listenerFileChanged() {
        fetchData(currentPath)
    }

    // Goes up one folder, or leaves the screen when already at the download root
    private fun backToParentFolder() {
        // Compares the breadcrumb adapter's current path with the Downloads root, and below the
        // root it drops the last crumb and lists whatever path the adapter then reports.
        if (pathStorageAdapter.getPathStorageWhenBackPressed() != downloadPath) {
            pathStorageAdapter.removeLast()
            fetchData(pathStorageAdapter.getPathStorageWhenBackPressed())
        } else {
            pop()
        }
    }

    private fun fetchData(path: String = downloadPath, page: Int = 1) {
        currentPath = path
        // Reaching the root by back, crumb click or reload rebuilds the breadcrumb as a single
        // Download entry, which discards any deeper crumbs.
        if (path == downloadPath) {
            pathStorageAdapter.clearItems()
            pathStorageAdapter.addItem(path, context?.getString(R.string.text_download) ?: "")
        }

        // The list changes only if both repository calls succeed; it asks for page `page` with a
        // size argument of 50, and every caller here uses the default page 1.
        compositeDisposable.add(
            Single.zip(
                photoRepository.getAllFileSelected(),
                photoRepository.getAllStorageFile(path, false, page, 50)
            ) { t1, t2 -> StorageFileLocalData(t1, t2) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clearing before adding means an empty folder shows an empty list instead of
                    // the previous folder's entries.
                    storageAdapter.clearItems()
                    if (it.listFileData.isNotEmpty())
                        storageAdapter.addItems(it.listFileData, it.listFileSelected, true)
                }, {
                    Timber.e(it)
                    // On failure the previous items stay in the adapter and the state container is
                    // switched to its content view.
                    binding.containerState.showContent()
                })
        )
    }

    private fun updateLocal(
        id: String?
    ) {
        id?.let {
            storageAdapter.updateItem(it)
        } ?: run {
            storageAdapter.updateAllItem()
        }
    }

    private fun initView() {
        setupToolbar()
        setupRecyclerPath()
        setupRecyclerFile()
    }

    private fun handleOnItemClick(
        storageFileData: StorageFileDataState
    ) {
        // The entity is written first and sendEventUpdate is called only afterwards.
        photoRepository.updateLocal(
            storageFileData.storageFileData.toEntity()
        )
        sendEventUpdate()
    }

    private fun handlePathStorageClick(path: String, position: Int) {
        pathStorageAdapter.updateList(position)
        fetchData(path)
    }

    private fun handleStorageItemClick(data: StorageFileData) {
        if (data.isDirectory) {
            // Folders whose file count is zero are ignored, so tapping them neither lists nor adds
            // a crumb.
            if (data.numberFileInDirectory > 0) {
                val pathSelected = data.path
                if (pathSelected != null) {
                    fetchData(pathSelected)
                    // Added after fetchData starts, because fetchData touches the breadcrumb only
                    // at the root, so this order leaves subfolder crumbs intact.
                    pathStorageAdapter.addItem(pathSelected, data.name?.trim() ?: "")
                }
            }
        } else {
            // A file with a null path is silently skipped.
            openFileWith(data.path ?: return)
        }
    }

    private fun setupToolbar() {
        binding.toolBar.tvToolbarTitle.text = context?.getString(R.string.text_download) ?: ""
        compositeDisposable.add(
            binding.toolBar.btnBack.click {
                backToParentFolder()
            }
        )
    }

    private fun setupRecyclerPath() {
        pathStorageAdapter.onItemClick = { path, pos ->
            handlePathStorageClick(path, pos)
        }

        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerPathStorage.run {
            this.layoutManager = layoutManager
            adapter = pathStorageAdapter
            // With no item animator, rows refreshed in place through updateItem redraw without a
            // change animation.
            itemAnimator = null
            setHasFixedSize(true)
        }
    }

    private fun setupRecyclerFile() {
        storageAdapter.onItemClick = {
            handleStorageItemClick(it)
        }
        storageAdapter.onCheckedClick = { storageFileData, position ->
            storageAdapter.updateItem(position)
            handleOnItemClick(storageFileData)
        }

        val layoutManager = LinearLayoutManager(context)
        binding.recyclerStorage.run {
            this.layoutManager = layoutManager
            this.adapter = storageAdapter
            itemAnimator = null
            setHasFixedSize(true)
        }
    }
}
