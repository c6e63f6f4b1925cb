/*
 * Shows a bottom sheet that lists the selected files read from the storage repository, lets the
 * user delete entries and reports back through onOkClick. Loading and deleting run as Rx
 * subscriptions held in one CompositeDisposable, which is cleared when the view is destroyed. Each
 * delete sends update events on RxBus and then reloads the list, which refills both the adapter
 * and listSelected. The OK button passes whether listSelected is non-empty and then closes the
 * sheet.
 */
package vn.velrifen.zip.presentation.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

import vn.velrifen.zip.databinding.LayoutCheckFileSameDialogBinding
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.filterElementNotSame
import vn.velrifen.zip.presentation.ui.main.CheckFileSameAdapter
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateLocalEvent
import vn.velrifen.zip.presentation.widget.rx.UpdateStateEvent

class CheckFileSameDialog : BottomSheetDialogFragment(), KoinComponent {
    /**
     * Set by the caller before showing; receives true when at least one entry passed
     * filterElementNotSame on the last load.
     */
    var onOkClick: ((Boolean) -> Unit)? = null

    private var _binding: LayoutCheckFileSameDialogBinding? = null
    /**
     * Throws if read before onCreateView has set the binding.
     */
    private val binding get() = _binding!!

    private val checkSameFileAdapter: CheckFileSameAdapter by lazy { CheckFileSameAdapter() }
    private val listSelected = mutableListOf<FileSelectedEntity>()
    private val compositeDisposable = CompositeDisposable()
    private val storageRepository: StorageRepository by inject()

    companion object {
        const val TAG = "CheckFileSameDialog"
        fun getInstance() = CheckFileSameDialog().apply {
            val bundle = Bundle().apply {
            }
            arguments = bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutCheckFileSameDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        // Clearing here keeps pending loads and deletes from touching views after they are gone.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun initView() {
        binding.recyclerFile.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = checkSameFileAdapter
            itemAnimator = null
        }

        // Deleting an entry goes through handleRemove, which reloads the whole list afterwards
        // rather than removing the row locally.
        checkSameFileAdapter.onIconDeleteClick = { state, pos ->
            val item = state.fileSelectedEntity
            handleRemove(item, pos)
        }

        binding.btnCompress.click {
            onOkClick?.invoke(listSelected.isNotEmpty())
            dismiss()
        }

        fetchData()
    }

    private fun fetchData() {
        compositeDisposable.add(storageRepository.getAllFileSelected()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // listSelected is rebuilt from each emission and keeps only the entries that
                // filterElementNotSame returns, while the adapter gets the full list.
                listSelected.clear()
                listSelected.addAll(it.filterElementNotSame())
                checkSameFileAdapter.addItems(it)

                // The button is enabled only once no same-named files are left, and the OK text is
                // shown then.
                binding.btnCompress.isEnabled = checkSameFileAdapter.itemCount == 0
                if (checkSameFileAdapter.itemCount == 0) {
                    binding.tvOk.visibility = View.VISIBLE
                    binding.tvTitleFileName.visibility = View.GONE
                }
            }, {
                Timber.e(it)
            }))
    }

    private fun handleRemove(
        fileSelectedEntity: FileSelectedEntity,
        pos: Int
    ) {
        compositeDisposable.add(storageRepository.delete(fileSelectedEntity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The events go out before the reload, with the deleted entity's path carried in
                // UpdateStateEvent.
                updateStateEvent(fileSelectedEntity.path)
                fetchData()
            }, {
                Timber.e(it)
            }))
    }

    private fun updateStateEvent(path: String? = null) {
        // Sends two events in order: first a state update carrying the path, which defaults to
        // null, then a local update with no data.
        RxBus.send(UpdateStateEvent(path))
        RxBus.send(UpdateLocalEvent())
    }
}
