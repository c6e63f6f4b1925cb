/*
 * Lists compressed files in a recycler, lets the user toggle an item's selection or open it, and
 * filters the list by archive type from a toolbar popup menu. fetchData zips two repository
 * Singles into a FileLocalData and fills the adapter on the main thread. It runs on the first view
 * setup, on every ReloadUIEvent from RxBus, and from listenerFileChanged. An item click saves the
 * item through the repository, calls sendEventUpdate and redraws that row; an UpdateStateEvent
 * redraws one row by path, or every row when its path is null. Rx subscriptions and click
 * listeners all go into the inherited compositeDisposable.
 */
package vn.velrifen.zip.presentation.ui.compressed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import org.koin.android.ext.android.inject

import timber.log.Timber

import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.FragmentCompressedBinding
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileLocalData
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.ui.base.BaseCachedViewFragment
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateStateEvent

class CompressedFragment : BaseCachedViewFragment() {
    private var _binding: FragmentCompressedBinding? = null
    /**
     * Throws if read while _binding is null, so it is only usable after onInitializeView has
     * inflated the layout.
     */
    private val binding get() = _binding!!

    private val storageRepository: StorageRepository by inject()
    private val compressedAdapter by lazy { CompressedAdapter() }

    companion object {
        val TAG: String = CompressedFragment::class.java.simpleName
        fun newInstance(): CompressedFragment {
            val f = CompressedFragment()
            val args = Bundle()
            f.arguments = args
            return f
        }
    }

    override fun onInitializeView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCompressedBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The bus subscriptions are added on each onStart, so events reach this fragment once it
        // has started.
        handleEventBus()
    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?, isViewCreated: Boolean) {
        // Setup and the first load run only when isViewCreated is false, so a later call with true
        // does not attach listeners again or refetch.
        if(!isViewCreated) {
            initView()
            fetchData()
        }
    }

    private fun fetchData() {
        // zip waits for both queries: list1 is the selected files and list2 the compressed files.
        // If either query fails, only the error branch runs. There is no subscribeOn here, so the
        // thread the queries run on is left to the repository's Singles.
        compositeDisposable.add(Single.zip(
            storageRepository.getAllFileSelected(), storageRepository.getAllFileCompressed()){ list1, list2 ->
                return@zip FileLocalData(list1, list2)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both branches hand the lists to the adapter; only the state view differs, with
                // an empty compressed list showing the empty message.
                if(it.listFileData.isEmpty()) {
                    compressedAdapter.addItems(it.listFileData, it.listFileSelected)
                    binding.containerState.showEmptyDefault(R.string.message_empty_file)
                } else {
                    compressedAdapter.addItems(it.listFileData, it.listFileSelected)
                    binding.containerState.showContent()
                }
            }, {
                Timber.e(it)
                // On failure the adapter is left untouched, and the content view is shown rather
                // than an error state.
                binding.containerState.showContent()
            }))
    }

    private fun initView() {
        setupToolbar()
        setupRecycler()
    }

    private fun setupRecycler() {
        // A click saves the item's new state first and then redraws just that row, found by its
        // path.
        compressedAdapter.onItemClick = { item, _ ->
            handleOnItemClick(item.fileData)
            compressedAdapter.updateItem(item.fileData.path)
        }
        compressedAdapter.onOpenFileClick = {
            openFileWith(it.path)
        }
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerDocument.apply {
            this@apply.layoutManager = layoutManager
            this@apply.adapter = compressedAdapter
            // With no item animator, rows changed through updateItem redraw without a change
            // animation.
            this@apply.itemAnimator = null
            setHasFixedSize(true)
        }
    }

    private fun handleOnItemClick(compressedFileData: FileData) {
        storageRepository.updateLocal(compressedFileData.toEntity())
        sendEventUpdate()
    }

    private fun handleEventBus() {
        compositeDisposable.addAll(RxBus.toObservable(UpdateStateEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateLocal(it.path)

            }, {
                Timber.e(it)
            }), RxBus.toObservable(ReloadUIEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // reload
                fetchData()

            }, {
                Timber.e(it)
            })
        )
    }

    /**
     * A null path means the event is not tied to one file, so every row is refreshed.
     */
    private fun updateLocal(path: String?) {
        if (path == null) {
            compressedAdapter.updateAllItem()
        } else {
            compressedAdapter.updateItem(path)
        }
    }

    private fun setupToolbar() {
        // Toolbar
        binding.toolBar.tvToolbarTitle.text = getString(R.string.text_title_compressed)
        binding.toolBar.btnFilter.visibility = View.VISIBLE
        // The click listeners are disposables kept in the same composite as the bus subscriptions.
        compositeDisposable.addAll(
            binding.toolBar.btnBack.click {
                pop()
            },
            binding.toolBar.btnFilter.click {
                filterList()
            }
        )
    }

    private fun filterList() {
        showPopupMenu(binding.toolBar.btnFilter)
    }

    private fun showPopupMenu(view: View) {
        val popup = PopupMenu(view.context, view)

        // Inflate the menu from xml
        popup.menuInflater.inflate(R.menu.popup_filter_compress_menu, popup.menu)

        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            handleFilterItemClick(menuItem)
            // Returning true marks the menu click as handled.
            true
        }

        // Show icons
        try {
            // PopupMenu hides item icons by default, so reflection looks for its private mPopup
            // field and calls setForceShowIcon(true) on the helper object it holds. If the field
            // or method is missing, the exception is caught and printed.
            val fields = popup.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field[popup]
                    val classPopupHelper =
                        Class.forName(menuPopupHelper?.javaClass?.name ?: "")
                    val setForceIcons = classPopupHelper.getMethod(
                        "setForceShowIcon",
                        Boolean::class.javaPrimitiveType
                    )
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Shown after the try, so a failed reflection step only leaves the icons out.
        popup.show()
    }

    private fun handleFilterItemClick(item: MenuItem?) {
        // A null item is ignored, and menu ids not listed below change nothing.
        if (item == null) return
        when (item.itemId) {
            R.id.menuAll -> {
                compressedAdapter.showAllItem()
            }
            R.id.menuZip -> {
                compressedAdapter.showZipItem()
            }
            R.id.menu7Z -> {
                compressedAdapter.show7ZItem()
            }
            R.id.menuTar -> {
                compressedAdapter.showTarItem()
            }
            R.id.menuRar -> {
                compressedAdapter.showRarItem()
            }
            R.id.menuZipPro -> {
                compressedAdapter.showZipProItem()
            }
        }
    }

    /**
     * Any file change reloads both lists from the repository.
     */
    override fun listenerFileChanged() {
        fetchData()
    }

}
