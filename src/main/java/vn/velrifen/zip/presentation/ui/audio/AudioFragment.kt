/*
 * Lists audio files in a two-column grid with selection marks. On the first view creation it sets
 * up the toolbar and adapter, then loads all audio and the stored selections together and hands
 * both to the adapter. It shows a loading, empty or content state. A checkbox tap stores the file
 * through the repository, sends an update event and toggles the row locally. RxBus events keep the
 * screen in step: an update event toggles one row or clears all of them, while a reload event or a
 * file change fetches everything again.
 */
package vn.velrifen.zip.presentation.ui.audio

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
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.FragmentAudioBinding
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileLocalData
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.ui.base.BaseCachedViewFragment
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateStateEvent

class AudioFragment : BaseCachedViewFragment() {

    private var _binding: FragmentAudioBinding? = null
    /**
     * Valid only between onInitializeView and onDestroy; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val photoRepository: StorageRepository by inject()
    /**
     * Assigned in setupRecycler; any adapter use before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var audioAdapter: AudioAdapter

    override fun onInitializeView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        val TAG: String = AudioFragment::class.java.simpleName

        fun newInstance(): AudioFragment {
            val args = Bundle()
            val fragment = AudioFragment()
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * The bus subscriptions are made on each start, so events are handled only after onStart.
     */
    override fun onStart() {
        super.onStart()
        handleEventBus()
    }

    /**
     * When isViewCreated is true, the cached view is reused, so the existing adapter and its data
     * are kept rather than rebuilt and reloaded.
     */
    override fun onViewInitialized(view: View, savedInstanceState: Bundle?, isViewCreated: Boolean) {
        if (!isViewCreated) {
            initView()
            fetchData()
        }
    }

    /**
     * zip waits for both repository Singles and fails if either one fails. On failure the content
     * state is shown with whatever rows the adapter already held.
     */
    private fun fetchData() {
        binding.containerState.showLoading()
        compositeDisposable.add(
            Single.zip(photoRepository.getAllFileSelected(), photoRepository.getAllAudio())
            { listSelected, list ->
                FileLocalData(listSelected, list)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { data ->
                        if (data.listFileData.isEmpty()) {
                            // The empty list still goes to the adapter, so rows from an earlier
                            // load are cleared behind the empty message.
                            audioAdapter.addItems(data.listFileData, data.listFileSelected)
                            binding.containerState.showEmptyDefault(R.string.message_empty_audio)
                        } else {
                            audioAdapter.addItems(data.listFileData, data.listFileSelected)
                            binding.containerState.showContent()
                        }
                    },
                    { e ->
                        binding.containerState.showContent()
                        Timber.e(e)
                    }
                )
        )
    }

    /**
     * Subscribes on the io scheduler but delivers on the main thread, because the handlers touch
     * the adapter and views.
     */
    private fun handleEventBus() {
        compositeDisposable.addAll(
            RxBus.toObservable(UpdateStateEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null path means every selection was cleared.
                    updateLocal(it.path)
                }, { e ->
                    Timber.e(e)
                })
            ,
            RxBus.toObservable(ReloadUIEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Reloads both lists, so check marks are rebuilt from the stored selections.
                    fetchData()
                }, { e ->
                    Timber.e(e)
                })
        )
    }

    private fun handleOnItemClick(audioData: FileData) {
        photoRepository.updateLocal(
            audioData.toEntity()
        )
        sendEventUpdate()
    }

    private fun initView() {
        setupToolbar()
        setupRecycler()
    }

    private fun setupRecycler() {
        audioAdapter = AudioAdapter().apply {
            // The file is stored first and its row toggled afterwards. The row is found by path,
            // so the position argument is not used.
            onItemClick = { data, position ->
                handleOnItemClick(data.fileData)
                updateItem(data.fileData.path)
            }
            openFileClick = {
                openFileWith(it)
            }
        }
        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerAudio.run {
            this.layoutManager = layoutManager
            adapter = audioAdapter
            // With no item animator, notifyItemChanged swaps the checkbox image without a change
            // animation.
            itemAnimator = null
            setHasFixedSize(true)
        }
    }

    private fun setupToolbar() {
        binding.toolBar.apply {
            tvToolbarTitle.text = getString(R.string.text_title_audio)
            // The back-button subscription goes into compositeDisposable so it is released with
            // the others.
            compositeDisposable.add(
                btnBack.click {
                    pop()
                }
            )
        }
    }

    /**
     * A null path clears all rows; otherwise only the row with that path is toggled.
     */
    private fun updateLocal(path : String?) {
        if (path == null) {
            audioAdapter.updateAllItem()
        } else {
            audioAdapter.updateItem(path)
        }
    }

    /**
     * Any file change reported by the base class triggers a full reload.
     */
    override fun listenerFileChanged() {
        fetchData()
    }

    override fun onDestroy() {
        // The binding is dropped before super.onDestroy so the fragment stops referencing the view
        // hierarchy.
        _binding = null
        super.onDestroy()
    }

}
