/*
 * Shows a browsable, paged list of files under a starting folder, with a horizontal path bar of
 * visited folders above it. All loading goes through fetchData. It records currentPath and may
 * rebuild the path bar. It then zips the selected-file list with one 50-item page from
 * StorageRepository and fills or extends StorageAdapter on the main thread. Folder taps, path-bar
 * taps, the back button, load-more scrolling, file-change callbacks and ReloadUIEvent all reach
 * it. getArg must run before initView and the first fetch, because the toolbar title and path bar
 * depend on initFolder and isFromMainName.
 */
package vn.velrifen.zip.presentation.ui.storage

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
import vn.velrifen.zip.presentation.widget.listener.LoadMoreScrollListener
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateStateEvent

class StorageFragment : BaseCachedViewFragment() {
    private val photoRepository: StorageRepository by inject()

    /**
     * The root of browsing. isFromExtracted, isInitFolder and backToParentFolder compare against
     * it, and fetchData can replace it with INTERNAL_STORAGE.
     */
    private var initFolder: String = INTERNAL_STORAGE
    /**
     * A non-blank value marks an opening from the main screen and is used as the label of the
     * opened folder in the path bar.
     */
    private var isFromMainName: String = ""
    /**
     * The folder currently on screen. fetchData updates it before loading, so slower load-more
     * pages for an earlier folder can be recognised and dropped.
     */
    private var currentPath = INTERNAL_STORAGE

    private var _binding: FragmentStorageBinding? = null
    private val binding get() = _binding!!
    private lateinit var scrollListener: LoadMoreScrollListener
    private val storageAdapter: StorageAdapter by lazy {
        StorageAdapter()
    }

    private val pathStorageAdapter: PathStorageAdapter by lazy {
        PathStorageAdapter()
    }

    /**
     * Page 1 replaces the list and any later page appends to it. isStorageClick false keeps the
     * path bar untouched even when path is initFolder. Example: opened from main with a Download
     * folder, the bar becomes [internal storage, Download], and from then on initFolder is
     * INTERNAL_STORAGE.
     */
    private fun fetchData(path: String = initFolder, isStorageClick: Boolean = true, page: Int = 1) {
        currentPath = path
        // A folder tap, file-change callback or reload landing on initFolder rebuilds the bar from
        // scratch. Path-bar and back navigation pass false and keep it.
        if (path == initFolder && isStorageClick) {
            pathStorageAdapter.clearItems()
            if (isFromMain()) {
                // Opened from the main screen: internal storage is the root of the path bar
                pathStorageAdapter.addItem(
                    INTERNAL_STORAGE,
                    context?.getString(R.string.text_internal_storage) ?: "Internal Storage"
                )
                pathStorageAdapter.addItem(path, isFromMainName)
                // From here on, internal storage rather than the opened folder counts as the root
                // for back navigation and the extracted check.
                initFolder = INTERNAL_STORAGE
            } else {
                pathStorageAdapter.addItem(path, if (initFolder == INTERNAL_STORAGE) context?.getString(R.string.text_internal_storage) ?: "Internal Storage" else context?.getString(R.string.text_extracted_path) ?: "Extracted")
            }
        }
        compositeDisposable.add(
            Single.zip(
                photoRepository.getAllFileSelected(),
                photoRepository.getAllStorageFile(path, false, page, 50)
            ) { listFileSelected, listStorage ->
                StorageFileLocalData(listFileSelected, listStorage)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Page 1 also resets the load-more listener, so paging restarts for the new
                    // folder.
                    if (page == 1) {
                        binding.containerState.showContent()
                        scrollListener.resetState()
                        storageAdapter.clearItems()
                        storageAdapter.addItems(
                            it.listFileData,
                            it.listFileSelected,
                            isFromExtracted()
                        )
                    } else {
                        // Removes the placeholder that the load-more callback added before
                        // requesting this page. An empty page just stops the list from growing.
                        // A page of a folder that is no longer on screen is dropped.
                        if (path != currentPath) return@subscribe
                        storageAdapter.removeLoadingItem()
                        if (it.listFileData.isNotEmpty()) {
                            storageAdapter.addMoreItems(
                                it.listFileData,
                                it.listFileSelected,
                                isFromExtracted()
                            )
                        }
                    }
                }, {
                    // A failed later page still removes its placeholder, so no loading row is left
                    // at the list end.
                    Timber.e(it)
                    if (page != 1) storageAdapter.removeLoadingItem()
                    binding.containerState.showContent()
                })
        )
    }

    private fun getArg() {
        initFolder = arguments?.getString(ARGS_INIT_FOLDER) ?: INTERNAL_STORAGE
        // A missing argument falls back to INTERNAL_STORAGE, which is non-blank, so isFromMain
        // would be true. newInstance always stores a value, defaulting to "".
        isFromMainName = arguments?.getString(ARGS_IS_FROM_MAIN) ?: INTERNAL_STORAGE
    }

    private fun handleEventBus() {
        // Reload events refetch the folder in view with isStorageClick true, so the path bar is
        // rebuilt if that folder is initFolder.
        compositeDisposable.addAll(
            RxBus.toObservable(UpdateStateEvent::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateLocal(it.path) }, { Timber.e(it) }),
            RxBus.toObservable(ReloadUIEvent::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    fetchData(currentPath)
                }, { Timber.e(it) })
        )
    }

    /**
     * Stores the toggled item's entity form through the repository, then calls sendEventUpdate.
     */
    internal fun handleOnItemClick(storageFileData: StorageFileDataState){
        photoRepository.updateLocal(storageFileData.storageFileData.toEntity())
        sendEventUpdate()
    }

    private fun handlePathStorageClick(path: String, position: Int) {
        pathStorageAdapter.updateList(position)
        // Passes false so tapping the root entry does not clear and rebuild the bar that
        // updateList just trimmed.
        fetchData(path, false)
    }

    private fun handleStorageItemClick(data: StorageFileData) {
        if (data.isDirectory) {
            // Empty directories and entries without a path are ignored. Only non-empty directories
            // are opened and appended to the path bar.
            if (data.numberFileInDirectory > 0) {
                data.path?.let {
                    fetchData(it)
                    pathStorageAdapter.addItem(it, data.name ?: "")
                }
            }
        } else {
            data.path?.let {
                openFileWith(it)
            }
        }
    }

    private fun initView() {
        setupToolbar()
        setupRecyclerPath()
        setupRecyclerFile()
    }

    private fun isFromExtracted() = (initFolder == EXTRACTED_PATH)
    private fun isFromMain() = (isFromMainName.isNotBlank())

    private fun setupRecyclerFile() {
        storageAdapter.apply {
            onItemClick = {
                handleStorageItemClick(it)
            }
            onCheckedClick = { data, position ->
                updateItem(position)
                handleOnItemClick(data)
            }
        }

        (LinearLayoutManager(context)).apply {
            binding.recyclerStorage.layoutManager = this
            binding.recyclerStorage.adapter = storageAdapter
            binding.recyclerStorage.itemAnimator = null
            binding.recyclerStorage.setHasFixedSize(true)
            // The callback receives the last loaded page number and requests the next one.
            scrollListener = LoadMoreScrollListener(this, {
                // Posted so the placeholder is added after the current scroll callback, not while
                // the RecyclerView is dispatching it.
                binding.recyclerStorage.post {
                    storageAdapter.addLoadingItem()
                }
                fetchData(currentPath, false, it + 1)
            })
            binding.recyclerStorage.addOnScrollListener(scrollListener)
        }

    }

    private fun setupRecyclerPath() {
        pathStorageAdapter.onItemClick = { data, position ->
            handlePathStorageClick(data, position)
        }

        (LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)).apply {
            binding.recyclerPathStorage.layoutManager = this
            binding.recyclerPathStorage.adapter = pathStorageAdapter
            binding.recyclerPathStorage.itemAnimator = null
            binding.recyclerPathStorage.setHasFixedSize(true)
        }
    }

    private fun setupToolbar() {
        // This runs before the first fetch, so initFolder still holds the argument. The isFromMain
        // check keeps a folder opened from main titled as storage.
        binding.toolBar.tvToolbarTitle.text =
            if (initFolder != INTERNAL_STORAGE && !isFromMain()) (context?.getString(R.string.text_title_extracted)
                ?: "Extracted") else (context?.getString(R.string.text_title_storage) ?: "Storage Files")
        compositeDisposable.add(
            binding.toolBar.btnBack.click {
                backToParentFolder()
            }
        )
    }

    private fun updateLocal(id: String?) {
        // Null means every row may have changed, so all rows are refreshed. Otherwise only the row
        // matching that path is refreshed.
        if (id == null) {
            storageAdapter.updateAllItem()
        } else {
            storageAdapter.updateItem(id)
        }
    }

    fun isInitFolder() = pathStorageAdapter.getPathStorageWhenBackPressed() == initFolder

    fun backToParentFolder() {
        // Steps up one path-bar entry and loads it without resetting the bar. At the root it pops
        // the fragment instead.
        if (pathStorageAdapter.getPathStorageWhenBackPressed() != initFolder) {
            pathStorageAdapter.removeLast()
            fetchData(
                pathStorageAdapter.getPathStorageWhenBackPressed(),
                false
            )
        } else pop()
    }

    /**
     * Reloads the folder on screen as page 1.
     */
    override fun listenerFileChanged() {
        fetchData(currentPath)
    }

    override fun onInitializeView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStorageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions are added to compositeDisposable on every onStart.
        handleEventBus()
    }


    override fun onViewInitialized(view: View, savedInstanceState: Bundle?, isViewCreated: Boolean) {
        // When the cached view is reused, setup and the first fetch are skipped, so the lists and
        // path bar keep their contents.
        if (!isViewCreated) {
            getArg()
            initView()
            fetchData()
        }
    }

    companion object {
        val TAG: String = StorageFragment::class.java.simpleName
        /**
         * A getter, so the storage directory is read from Environment on every access instead of
         * once.
         */
        val INTERNAL_STORAGE: String get() = Environment.getExternalStorageDirectory().path
        val EXTRACTED_PATH: String get() = "$INTERNAL_STORAGE/ZipExtractor/Extracted"
        private const val ARGS_INIT_FOLDER = "ARGS_INIT_FOLDER"
        private const val ARGS_IS_FROM_MAIN = "ARGS_IS_FROM_MAIN"
        /**
         * Without isFromMainName the fragment treats folder as its own root rather than nesting it
         * under internal storage.
         */
        fun newInstance(folder: String, isFromMainName: String = "") = StorageFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_INIT_FOLDER, folder)
                    putString(ARGS_IS_FROM_MAIN, isFromMainName)
                }
            }
    }
}
