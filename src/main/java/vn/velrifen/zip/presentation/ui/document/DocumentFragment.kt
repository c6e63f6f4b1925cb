/*
 * Shows the device's documents in a list, marks which of them are selected, and lets the user
 * filter the list by document type from a popup menu. On the first view setup, fetchData zips the
 * repository's selected files with all documents into a FileLocalData and hands both lists to
 * DocumentAdapter. On each onStart, the fragment subscribes to RxBus: UpdateStateEvent refreshes
 * one row or all rows, and ReloadUIEvent refetches the whole list. Tapping an item saves it
 * through StorageRepository, calls sendEventUpdate, then redraws that row. Every subscription and
 * click stream goes into the inherited compositeDisposable.
 */
package vn.velrifen.zip.presentation.ui.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import timber.log.Timber
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.FragmentDocumentBinding
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileLocalData
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.ui.base.BaseCachedViewFragment
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateStateEvent

class DocumentFragment : BaseCachedViewFragment() {

    private val storageRepository: StorageRepository by inject()
    private var _binding: FragmentDocumentBinding? = null
    /**
     * Throws if read while _binding is null, so it is only valid once onInitializeView has run.
     */
    private val binding get() = _binding!!
    /**
     * Built on first use and kept for the fragment's lifetime, so filters and items live in this
     * one adapter instance.
     */
    private val documentAdapter by lazy { DocumentAdapter() }

    companion object {
        val TAG = DocumentFragment::class.java.simpleName
        /**
         * Attaches an empty Bundle, so arguments is never null for this fragment.
         */
        fun newInstance(): DocumentFragment {
            return DocumentFragment().apply {
                val bundle = Bundle()
                arguments = bundle
            }
        }
    }

    override fun onInitializeView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDocumentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * initView and fetchData run only when the base class passes isViewCreated as false, so a view
     * it reports as already created is not set up or loaded twice.
     */
    override fun onViewInitialized(view: View, savedInstanceState: Bundle?, isViewCreated: Boolean) {
        if (!isViewCreated) {
            initView()
            fetchData()
        }
    }

    override fun onStart() {
        super.onStart()
        handleEventBus()
    }

    /**
     * Runs on every onStart and adds two new subscriptions each time. Events are delivered on the
     * main thread because the handlers touch the adapter and views.
     */
    private fun handleEventBus() {
        compositeDisposable.addAll(
            RxBus.toObservable(UpdateStateEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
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

    /**
     * Any change reported through this base-class hook reloads the full list rather than a single
     * row.
     */
    override fun listenerFileChanged() {
        fetchData()
    }

    // ---------------------- Setup UI ----------------------

    private fun initView() {
        setupToolbar()
        setupRecycler()
    }

    private fun setupToolbar() {
        with(binding.toolBar) {
            tvToolbarTitle.text = getString(R.string.text_title_documents)
            btnFilter.visibility = View.VISIBLE
            compositeDisposable.addAll(
                btnBack.click { pop() },
                btnFilter.click { filterList() }
            )
        }
    }

    private fun setupRecycler() {
        with(documentAdapter) {
            // The item is saved before its row is redrawn by path, so the row reflects the state
            // just written.
            onItemClick = { docData, _ ->
                handleOnItemClick(docData.fileData)
                updateItem(docData.fileData.path)
            }
            openFileClick = {
                openFileWith(it)
            }
        }

        with(binding.recyclerDocument) {
            layoutManager = LinearLayoutManager(context)
            adapter = documentAdapter
            // With no item animator, per-row updates redraw in place without a change animation.
            itemAnimator = null
            setHasFixedSize(true)
        }
    }

    /**
     * Converts the FileData to its entity form, saves it with updateLocal, then calls
     * sendEventUpdate.
     */
    private fun handleOnItemClick(documentData: FileData) {
        val fileEntity = documentData.toEntity()
        storageRepository.updateLocal(fileEntity)
        sendEventUpdate()
    }

    private fun filterList() {
        val btnFilter: AppCompatImageView = binding.toolBar.btnFilter
        showPopupMenu(btnFilter)
    }

    // ----------------------Popup menu ----------------------

    private fun showPopupMenu(view: View) {
        val popup = PopupMenu(view.context, view)
        popup.menuInflater.inflate(R.menu.popup_filter_menu, popup.menu)

        // Returning true marks every menu click as consumed, including ids that
        // handleFilterItemClick ignores.
        popup.setOnMenuItemClickListener { item: MenuItem? ->
            handleFilterItemClick(item)
            true
        }

        // Searches PopupMenu's declared fields for mPopup, reads its helper object, and calls that
        // object's setForceShowIcon(boolean) with true. Any exception along the way is printed and
        // ignored.
        try {
            // Force the popup helper to show menu icons via reflection
            val fieldPopup = PopupMenu::class.java.getDeclaredFields()
            for (field in fieldPopup) {
                if ("mPopup" == field.name) {
                    field.setAccessible(true)
                    val menuPopupHelper = field.get(popup)
                    val classPopupHelper = Class.forName(menuPopupHelper?.javaClass?.name ?: "")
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
        // A null item is ignored. Ids not listed below match no branch and leave the list as it
        // is.
        item ?: return
        when (item.itemId) {
            R.id.menuAll -> documentAdapter.showAllItem()

            R.id.menuDoc -> documentAdapter.filterItemDoc()
            R.id.menuPdf -> documentAdapter.filterItemPdf()
            R.id.menuPp -> documentAdapter.filterItemPp()
            R.id.menuTxt -> documentAdapter.filterItemTxt()
            R.id.menuExcel -> documentAdapter.filterItemExcel()
        }
    }

    // ---------------------- Database ----------------------

    private fun fetchData() {
        // Single.zip emits only after both repository queries succeed. If either one fails, the
        // error branch runs instead.
        compositeDisposable.add(
            Single.zip(
                storageRepository.getAllFileSelected(),
                storageRepository.getAllDocument()
            ) { listFileSelected, listFileData ->
                FileLocalData(listFileSelected, listFileData)
            }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both branches pass the lists to the adapter, so an empty result also clears
                    // earlier rows before the empty message is shown.
                    if (it.listFileData.isEmpty()) {
                        documentAdapter.addItems(it.listFileData, it.listFileSelected)
                        binding.containerState.showEmptyDefault(R.string.message_empty_file)
                    } else {
                        documentAdapter.addItems(it.listFileData, it.listFileSelected)
                        binding.containerState.showContent()
                    }
                }, {
                    // On failure the adapter keeps whatever items it already had, and the content
                    // view is shown over them.
                    Timber.e(it)
                    binding.containerState.showContent()
                })
        )
    }

    // ---------------------- Update State ----------------------

    private fun updateLocal(id: String?) {
        // A null path means the event concerns no single file, so every row is refreshed.
        // Otherwise only the row whose id matches is refreshed.
        if (id == null) {
            documentAdapter.updateAllItem()
        } else {
            documentAdapter.updateItem(id)
        }
    }
}
