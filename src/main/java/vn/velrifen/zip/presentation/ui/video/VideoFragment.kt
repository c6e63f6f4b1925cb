/*
 * Shows the device's videos in a two-column grid, with each one's selection state. fetchData loads
 * the selected entries and all videos together, then on the main thread hands them to the adapter
 * and shows either an empty message or the content. A load error is logged and the content is
 * still shown. Tapping a checkbox saves the item through the repository, sends an update and
 * toggles it locally. Bus events also toggle one item, or clear all of them for a null path, and
 * reload events or file changes fetch the data again. All subscriptions go into
 * compositeDisposable.
 */
package vn.velrifen.zip.presentation.ui.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import org.koin.android.ext.android.inject

import timber.log.Timber

import vn.velrifen.zip.databinding.FragmentVideoBinding
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileLocalData
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.ui.base.BaseCachedViewFragment
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateStateEvent

class VideoFragment : BaseCachedViewFragment() {

    private var _binding: FragmentVideoBinding? = null
    /**
     * Valid only between onInitializeView and onDestroy, which sets it to null. Reading it outside
     * that span throws.
     */
    private val binding get() = _binding!!

    private val storageRepository: StorageRepository by inject()

    /**
     * Created on first use, and one instance serves the fragment for its whole life.
     */
    private val videoAdapter by lazy {
        VideoAdapter()
    }

    private fun fetchData() {
        // Single.zip emits only after both sources succeed. If either one fails, the error branch
        // runs instead.
        compositeDisposable.add(
            Single.zip(
                storageRepository.getAllFileSelected(),
                storageRepository.getAllVideo(),
                { listFileSelected, listFileData -> FileLocalData(listFileSelected, listFileData) }
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both branches pass the list to the adapter, so an empty result also removes
                    // rows from an earlier load.
                    if (it.listFileData.isEmpty()) {
                        videoAdapter.addItems(it.listFileData, it.listFileSelected)
                        binding.containerState.showEmptyDefault(vn.velrifen.zip.R.string.message_empty_video)
                    } else {
                        videoAdapter.addItems(it.listFileData, it.listFileSelected)
                        binding.containerState.showContent()
                    }
                }, {
                    Timber.e(it)
                    binding.containerState.showContent()
                })
        )
    }

    private fun handleEventBus() {
        // The results are delivered on the main thread because the handlers touch the adapter and
        // the views.
        val updateStateDisposable = RxBus.toObservable(UpdateStateEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateLocal(it.path)
            }, {
                Timber.e(it)
            })

        val reloadUiDisposable = RxBus.toObservable(ReloadUIEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    fetchData()
                }, {
                    Timber.e(it)
                })
        compositeDisposable.addAll(
            updateStateDisposable,
            reloadUiDisposable
        )
    }

    /**
     * Saves the item first and then calls sendEventUpdate, so listeners are told after the
     * repository has been asked to update.
     */
    private fun handleOnItemClick(videoData: FileData) {
        storageRepository.updateLocal(videoData.toEntity())
        sendEventUpdate()
    }

    private fun initView() {
        setupToolbar()
        setupRecycler()
    }

    override fun onInitializeView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun setupRecycler() {
        videoAdapter.apply {
            // The position argument is ignored. The item is saved and then its checkbox is flipped
            // in the adapter, keyed by path.
            onItemClick = { item, _ ->
                handleOnItemClick(item.fileData)
                updateItem(item.fileData.path)
            }
            openFileClick = { path ->
                openFileWith(path)
            }
        }
        binding.recyclerVideo.apply {
            layoutManager = GridLayoutManager(this@VideoFragment.context, 2)
            adapter = videoAdapter
            // With no item animator, notifyItemChanged redraws the checkbox without a change
            // animation.
            itemAnimator = null
            // Tells the RecyclerView that adapter content changes do not alter its own size.
            setHasFixedSize(true)
        }
    }

    private fun setupToolbar() {
        binding.toolBar.tvToolbarTitle.text = getString(vn.velrifen.zip.R.string.text_title_video)
        compositeDisposable.add(binding.toolBar.btnBack.click {
            pop()
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so each call adds two more bus subscriptions to
        // compositeDisposable.
        handleEventBus()
    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?, isViewCreated: Boolean) {
        // When isViewCreated is true, the view already exists, so the listeners and the first load
        // are not set up again.
        if (!isViewCreated) {
            initView()
            fetchData()
        }
    }

    // A null path clears every selection; otherwise only the matching item is toggled
    private fun updateLocal(path: String?) {
        if (path == null) videoAdapter.updateAllItem()
        else videoAdapter.updateItem(path)
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    /**
     * Any file change triggers a full reload of the selected entries and the videos.
     */
    override fun listenerFileChanged() {
        fetchData()
    }

    companion object {
        val TAG: String = VideoFragment::class.java.simpleName

        fun newInstance(): VideoFragment = VideoFragment().apply {
            arguments = Bundle()
        }
    }

}
