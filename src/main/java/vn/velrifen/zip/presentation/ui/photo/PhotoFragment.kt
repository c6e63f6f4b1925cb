/*
 * Shows the photos returned by the repository's getAllPhoto in a three-column grid, with a
 * per-photo selection that mirrors the selection stored by StorageRepository. On first view
 * creation it sets up the toolbar and grid and loads photos together with the stored selection. A
 * file-change callback and a ReloadUIEvent on RxBus reload the same way, while an UpdateStateEvent
 * toggles or clears checks without reloading. A checkbox tap writes the item to the repository,
 * posts an update event and toggles the row locally. Subscriptions go into compositeDisposable
 * from the base class.
 */
package vn.velrifen.zip.presentation.ui.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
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

class PhotoFragment: BaseCachedViewFragment() {

    /**
     * Throws if read while _binding is null, that is before the view is inflated or after
     * onDestroy.
     */
    private val binding get() = _binding!!

    private val photoRepository: StorageRepository by lazy { get() }
    private val photoAdapter by lazy { PhotoAdapter() }

    private var _binding: FragmentPhotoBinding? = null

    override fun onInitializeView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Event-bus subscriptions are made here, so they start each time onStart runs.
        handleEventBus()
    }

    override fun onDestroy() {
        // Drops the binding reference; any later use of binding throws.
        _binding = null
        super.onDestroy()
    }

    override fun onViewInitialized(
        view: View,
        savedInstanceState: Bundle?,
        isViewCreated: Boolean
    ) {
        // Setup and the first load run only when isViewCreated is false; otherwise the existing
        // grid and adapter contents are kept.
        if (!isViewCreated) {
            initView()
            fetchData()
        }
    }

    override fun listenerFileChanged() {
        fetchData()
    }

    private fun initView() {
        setupToolbar()
        setupRecycler()
    }

    /**
     * Waits for both the stored selection and the photo list, then fills the adapter on the main
     * thread. An empty list still clears the adapter before the empty-state message is shown. On
     * error the failure is logged and the content view is shown with whatever the adapter already
     * holds.
     */
    private fun fetchData() {
        compositeDisposable.add(
            Single.zip(
                photoRepository.getAllFileSelected(),
                photoRepository.getAllPhoto()
            ) { listFileSelected, listFilePhoto ->
                return@zip FileLocalData(listFileSelected, listFilePhoto)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { fileLocalData ->
                        if (fileLocalData.listFileData.isEmpty()) {
                            photoAdapter.addItems(fileLocalData.listFileData, fileLocalData.listFileSelected)
                            binding.containerState.showEmptyDefault(R.string.message_empty_photo)
                        } else {
                            photoAdapter.addItems(fileLocalData.listFileData, fileLocalData.listFileSelected)
                            binding.containerState.showContent()
                        }
                    },
                    { error ->
                        Timber.e(error)
                        binding.containerState.showContent()
                    }
                )
        )
    }

    /**
     * An UpdateStateEvent updates checks in place using its path, and a ReloadUIEvent triggers a
     * full reload; errors from either stream are only logged.
     */
    private fun handleEventBus() {
        compositeDisposable.addAll(
            RxBus.toObservable(UpdateStateEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { event ->
                        updateLocal(event.path)
                    },
                    { error ->
                        Timber.e(error)
                    }
                ),
            RxBus.toObservable(ReloadUIEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { event -> fetchData() },
                    { error -> Timber.e(error) }
                )
        )
    }

    private fun handleOnItemClick(imageDataState: FileDataState) {
        photoRepository.updateLocal(imageDataState.fileData.toEntity())
        sendEventUpdate()
    }

    private fun setupRecycler() {
        // The repository is updated before the row is toggled, so on each tap the stored state
        // changes first and the visible flag follows.
        photoAdapter.onItemClick = { fileDataState, _ ->
            handleOnItemClick(fileDataState)
            photoAdapter.updateItem(fileDataState.fileData.path)
        }
        photoAdapter.openFileClick = { path -> openFileWith(path) }
        binding.recyclerPhoto.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = photoAdapter
            // With no item animator, notifyItemChanged redraws a row without the default change
            // animation.
            itemAnimator = null
            setHasFixedSize(true)
        }
    }

    private fun setupToolbar() {
        binding.toolBar.tvToolbarTitle.text = getString(R.string.text_title_photo)

        compositeDisposable.add(
            binding.toolBar.btnBack.click {
                pop()
            }
        )
    }

    /**
     * A null path clears every check; otherwise only the row with that path is toggled.
     */
    private fun updateLocal(path: String?) {
        if (path == null) {
            photoAdapter.updateAllItem()
        } else {
            photoAdapter.updateItem(path)
        }
    }

    companion object {
        val TAG: String = PhotoFragment::class.java.simpleName

        /**
         * Attaches an empty Bundle as the fragment's arguments.
         */
        fun newInstance(): PhotoFragment {
            val photoFragment = PhotoFragment()
            val args: Bundle = Bundle()
            photoFragment.arguments = args
            return photoFragment
        }
    }
}
