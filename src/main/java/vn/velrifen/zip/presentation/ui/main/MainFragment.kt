/*
 * Builds the home screen: a four-column grid of file formats, and a list that combines storage
 * folders with recent files. Both lists open further fragments. Data comes from StorageRepository,
 * and three sources are joined with Single.zip into one MainFileLocalData that rebuilds the
 * recent-file adapter on the main thread. Every subscription is added to compositeDisposable.
 * RxBus events refresh single items, reload everything, or reload only the storage folders.
 * Initial setup runs from onViewInitialized when the view was not already created, and the bus
 * subscriptions are registered in onStart.
 */
package vn.velrifen.zip.presentation.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrizo.AdsSPManager
import com.belrizo.interstitial.InterstitialUtil
import com.belrizo.isNetworkConnected
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import org.koin.android.ext.android.inject
import timber.log.Timber
import vn.velrifen.zip.databinding.FragmentMainBinding
import vn.velrifen.zip.domain.entity.FileDataState
import vn.velrifen.zip.domain.entity.MainFileLocalData
import vn.velrifen.zip.domain.entity.listFileFormat
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.gone
import vn.velrifen.zip.presentation.ui.base.BaseCachedViewFragment
import vn.velrifen.zip.presentation.ui.storage.StorageFragment
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateMainView
import vn.velrifen.zip.presentation.widget.rx.UpdateStateEvent

class MainFragment : BaseCachedViewFragment() {

    private var _binding: FragmentMainBinding? = null
    /**
     * Throws IllegalStateException when read while _binding is null, which is before
     * onInitializeView or after onDestroy. goneAds reads _binding directly to avoid this.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Set once during initial setup. While true, UpdateMainView events do not reload the storage
     * folders.
     */
    private var checkZipExtractorFolderExists = false

    private val storageRepository: StorageRepository by inject()

    private val recentFileAdapter: RecentFileAdapter by lazy { RecentFileAdapter() }

    // Shows an interstitial before navigating when online and allowed, otherwise navigates directly.
    private fun callAdsBeforeMoveToFragment(fragment: Fragment) {
        // The ad path needs both a network connection and approval from AdsSPManager. A missing
        // context counts as offline, so navigation happens directly.
        if (context?.let { isNetworkConnected(it) } == true && AdsSPManager.isTimeValid(activity)) {
            val interstitialUtil = InterstitialUtil.getInstance()
            interstitialUtil.onDismissAds = {
                binding.containerState.run {
                    // Navigation runs 300 ms after the ad is dismissed and is posted through the
                    // state container's view.
                    postDelayed({ push(fragment) }, 300)
                }
            }
            interstitialUtil.showInterstitial(
                activity,
                "YOUR_INTERSTITIAL_AD_UNIT_ID"
            )
        } else {
            push(fragment)
        }
    }

    private fun getAllRecentFile() {
        // Skips the reload when the fragment has no context.
        if (context == null) {
            return
        }
        binding.containerState.showLoading()
        // zip emits only after all three sources succeed. If any source fails, the error branch
        // runs and the adapter keeps its previous items.
        compositeDisposable.add(
            Single.zip(
                storageRepository.getAllFileSelected(),
                storageRepository.getAllRecentFile(),
                storageRepository.getListFolderForInternalStorageMain(StorageFragment.INTERNAL_STORAGE),
                { listFileSelected, listFileData, listStorage ->
                    MainFileLocalData(listFileSelected, listFileData, listStorage)
                }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    recentFileAdapter.clearItems()
                    // The flag is true when there are no recent files.
                    recentFileAdapter.addItemStorage(data.listStorage, data.listFileData.isEmpty())
                    recentFileAdapter.addItems(data.listFileData, data.listFileSelected)
                    binding.containerState.showContent()
                }, {
                    Timber.e(it)
                    // The loading state is cleared on failure too, so the screen does not stay
                    // stuck on loading.
                    binding.containerState.showContent()
                })
        )
    }

    private fun getListFolderStorage() {
        compositeDisposable.add(
            storageRepository.getListFolderForInternalStorageMain(StorageFragment.INTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ listStorage ->
                    recentFileAdapter.apply {
                        // Only the storage rows are replaced and the recent-file rows stay. Unlike
                        // the full load, the flag passed here is always true.
                        removeAllItemStorage()
                        addItemStorage(listStorage, true)
                    }
                }, {
                    Timber.e(it)
                })
        )
    }

    private fun handleEventBus() {
        compositeDisposable.addAll(
            RxBus.toObservable(UpdateStateEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null path refreshes every item; otherwise only the item for that path is
                    // refreshed.
                    updateLocal(it.path)
                }, {
                    Timber.e(it)
                }),

            RxBus.toObservable(ReloadUIEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getAllRecentFile()
                }, {
                    Timber.e(it)
                }),

            RxBus.toObservable(UpdateMainView::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Folders are reloaded only if the ZipExtractor folder was absent when the
                    // view was first set up.
                    if (!checkZipExtractorFolderExists) getListFolderStorage()
                }, {
                    Timber.e(it)
                })
        )
    }

    private fun handleOnItemClick(recentFileDataState: FileDataState) {
        // Saves the clicked file's entity through the repository before calling
        // sendEventUpdate(false). The click handler then updates the row at its position.
        storageRepository.updateLocal(recentFileDataState.fileData.toEntity())
        sendEventUpdate(false)
    }

    private fun initView() {
        binding.viewAds.loadAds("YOUR_NATIVE_AD_UNIT_ID")
        setupRecyclerForFile()
        setupRecyclerForRecentFile()
        getAllRecentFile()
    }

    private fun setupRecyclerForFile() {
        FileFormatAdapter().apply {
            onItemClick = { fileFormat ->
                callAdsBeforeMoveToFragment(fileFormat.moveToFragment())
            }
            binding.recyclerFile.run {
                // Four columns per row.
                layoutManager = GridLayoutManager(this@MainFragment.context, 4)
                adapter = this@apply
            }
            addItems(listFileFormat)
        }
    }

    private fun setupRecyclerForRecentFile() {
        recentFileAdapter.apply {
            onItemClick = { recentFileDataState, position ->
                handleOnItemClick(recentFileDataState)
                updateItem(position, recentFileDataState)
            }
            onItemStorage = { storage ->
                storage.path?.let {
                    // Storage entries without a path are ignored. A null name becomes an empty
                    // string.
                    callAdsBeforeMoveToFragment(StorageFragment.newInstance(it, storage.name.orEmpty()))
                }
            }
            onItemHeaderStorage = {
                callAdsBeforeMoveToFragment(StorageFragment.newInstance(StorageFragment.INTERNAL_STORAGE))
            }
            openFileClick = {
                openFileWith(it)
            }
            binding.recyclerRecentFile.run {
                layoutManager = LinearLayoutManager(this@MainFragment.context)
                adapter = this@apply
                // With no item animator, updateItem changes redraw without change animations.
                itemAnimator = null
            }
        }
    }

    private fun updateLocal(id: String?) {
        // A non-null path updates only that item, and a null path falls through to updateAllItem.
        id?.let { recentFileAdapter.updateItem(it) } ?: recentFileAdapter.updateAllItem()
    }

    fun goneAds() {
        _binding?.viewAds?.gone()
    }

    /**
     * Any file change triggers a full reload of selected, recent and storage data.
     */
    override fun listenerFileChanged() {
        getAllRecentFile()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onInitializeView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Bus subscriptions are registered on each onStart and go into compositeDisposable.
        handleEventBus()
    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?, isViewCreated: Boolean) {
        // isViewCreated true means a cached view is being reused, so setup and the first load are
        // skipped.
        if (!isViewCreated) {
            // Checked only here, so a folder created later does not change the flag.
            checkZipExtractorFolderExists = File(ZIP_EXTRACTOR_FOLDER).exists()
            initView()
        }
    }

    companion object {
        val TAG: String = MainFragment::class.java.simpleName
        /**
         * Recomputed from INTERNAL_STORAGE on every access.
         */
        private val ZIP_EXTRACTOR_FOLDER get() = "${StorageFragment.INTERNAL_STORAGE}/ZipExtractor"

        fun newInstance(): MainFragment {
            return MainFragment().apply {
                // Always given a non-null, empty arguments bundle.
                arguments = Bundle()
            }
        }
    }
}
