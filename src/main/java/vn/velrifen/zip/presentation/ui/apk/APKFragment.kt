/*
 * Shows the device's APK files as a selectable single-column list. The list is loaded from the
 * storage repository once, when the cached view is first created. It is loaded again on file
 * changes and ReloadUIEvent. UpdateStateEvent only redraws rows. A row click writes the file's
 * selection to the repository, broadcasts an update and refreshes that row.
 */
package vn.velrifen.zip.presentation.ui.apk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.get

import timber.log.Timber

import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.FragmentPhotoBinding
import vn.velrifen.zip.domain.entity.FileDataState
import vn.velrifen.zip.domain.entity.FileLocalData
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.ui.base.BaseCachedViewFragment
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateStateEvent

class APKFragment : BaseCachedViewFragment() {
    private var _binding: FragmentPhotoBinding? = null
    /**
     * Throws IllegalStateException if the view is accessed before onInitializeView or after
     * onDestroy clears it.
     */
    private val binding get() = checkNotNull(_binding)
    private lateinit var apkAdapter: APKAdapter
    /**
     * Resolved from Koin on first use, so the fragment must be attached when it is first touched.
     */
    private val photoRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<StorageRepository>()
    }

    companion object {
        val TAG: String = APKFragment::class.java.simpleName
        fun newInstance() =
            APKFragment().apply {
                arguments = Bundle()
            }
    }

    override fun onInitializeView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhotoBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewInitialized(
        view: View,
        savedInstanceState: Bundle?,
        isViewCreated: Boolean
    ) {
        // The base class can reuse a cached view, so setup and the first load run only on the
        // first creation; running them again would rebuild the adapter and add a second
        // back-button subscription.
        if (!isViewCreated) {
            initView()
            fetchData()
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions are added to compositeDisposable on every onStart.
        handleEventBus()
    }

    override fun listenerFileChanged() {
        fetchData()
    }
    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    private fun initView(){
        setupToolbar()
        setupRecycler()
    }

    private fun setupRecycler() {
        apkAdapter = APKAdapter().apply {
            // The repository is written first, then the clicked row is redrawn from its path.
            onItemClick = { data, _ ->
                handleOnItemClick(data)
                updateItem(data.fileData.path)
            }
            openFileClick = { data, _ ->
                openFileWith(data.fileData.path)
            }
        }
        binding.recyclerPhoto.apply {
            layoutManager = GridLayoutManager(this@APKFragment.context, 1)
            adapter = apkAdapter
            // Without the default animator, per-row refreshes from updateItem redraw in place
            // instead of cross-fading.
            itemAnimator = null
            setHasFixedSize(true)
        }
    }

    private fun setupToolbar() {
        binding.apply {
            toolBar.tvToolbarTitle.text = getString(R.string.text_apk)
            compositeDisposable.add(toolBar.btnBack.click { pop() })
        }
    }

    private fun fetchData() {
        // Single.zip waits for both queries; if either one fails, the whole load goes to the error
        // handler.
        compositeDisposable.add(
            Single.zip(
                photoRepository.getAllFileSelected(),
                photoRepository.getAllAPK()
            ) { lsImageSelected, lsImageData ->
                FileLocalData(lsImageSelected, lsImageData)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ imageLocalData ->
                    if (imageLocalData.listFileData.isEmpty()) {
                        // An empty result still goes to the adapter, so rows from an earlier load
                        // are replaced before the empty message shows.
                        apkAdapter.addItems(imageLocalData.listFileData, imageLocalData.listFileSelected)
                        binding.containerState.showEmptyDefault(R.string.message_empty_file)
                    } else {
                        apkAdapter.addItems(imageLocalData.listFileData, imageLocalData.listFileSelected)
                        binding.containerState.showContent()
                    }
                }, {
                    Timber.e(it)
                    // On failure the adapter keeps whatever it last held and the empty message is
                    // hidden.
                    binding.containerState.showContent()
                })
        )
    }

    private fun handleEventBus() {
        compositeDisposable.addAll(
            RxBus.toObservable(UpdateStateEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null path in the event means every row may have changed.
                    updateLocal(it.path)
                }, {
                    Timber.e(it)
                }),
            RxBus.toObservable(ReloadUIEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    fetchData()
                }, {
                    Timber.e(it)
                })
        )
    }

    private fun updateLocal(path: String?) {
        if (path == null) {
            apkAdapter.updateAllItem()
        } else {
            apkAdapter.updateItem(path)
        }
    }

    private fun handleOnItemClick(imageDataState: FileDataState) {
        // The repository is updated before sendEventUpdate is called.
        photoRepository.updateLocal(imageDataState.fileData.toEntity())
        sendEventUpdate()
    }

}
