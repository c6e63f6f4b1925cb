/*
 * Shows, in a bottom sheet, the list of `FileInZip` entries handed in through its arguments, then
 * on the extract button records the archive path as a selected-file entity. After recording the
 * path it posts `UpdateLocalEvent` and `ReloadUIEvent` on `RxBus`, calls `extractListener` with
 * the path and dismisses itself. The view binding lives in `_binding` from `onCreateView` onward,
 * and `initView` wires the list and button once the view exists. `show` commits the add
 * transaction allowing state loss and sends any `IllegalStateException` to Crashlytics instead of
 * crashing.
 */
package vn.velrifen.zip.presentation.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import vn.velrifen.zip.databinding.LayoutListFileInZipDialogBinding
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.ui.main.FileInZip
import vn.velrifen.zip.presentation.ui.main.FileInZipAdapter
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateLocalEvent

class ListFileInZipDialog : BottomSheetDialogFragment(), KoinComponent {

    companion object {

        const val ARGS_LIST = "ARGS_LIST"

        const val ARGS_PATH = "ARGS_PATH"

        const val TAG = "ListFileInZipDialog"

        /**
         * Passes the path and list through the arguments bundle, which the fragment manager
         * restores when it recreates the fragment.
         */
        fun getInstance(itemPath: String, list: ArrayList<FileInZip>): ListFileInZipDialog {
            val dialog = ListFileInZipDialog()
            val bundle = Bundle()
            bundle.putParcelableArrayList(ARGS_LIST, list)
            bundle.putString(ARGS_PATH, itemPath)
            dialog.arguments = bundle
            return dialog
        }
    }

    private val storageRepository: StorageRepository by inject()

    private var _binding: LayoutListFileInZipDialogBinding? = null
    /**
     * Throws if read before `onCreateView` assigns `_binding`.
     */
    private val binding: LayoutListFileInZipDialogBinding get() = _binding!!

    private val fileInZipAdapter: FileInZipAdapter by lazy {
        FileInZipAdapter()
    }

    /**
     * Not kept in arguments, so a recreated dialog has null here and extraction skips the
     * callback.
     */
    var extractListener: ((String) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = LayoutListFileInZipDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerFile.initView()
    }

    private fun RecyclerView.initView() {
        layoutManager = LinearLayoutManager(context)
        adapter = fileInZipAdapter

        binding.btnExtract.setOnClickListener {
            val path = arguments?.getString(ARGS_PATH) ?: ""
            // The path is recorded before the events are posted, so listeners reloading on them
            // can see the new entry.
            storageRepository.updateLocal(path.toEntity())
            RxBus.send(UpdateLocalEvent())
            RxBus.send(ReloadUIEvent())
            extractListener?.invoke(path)
            dismiss()
        }

        // A missing list argument leaves the adapter with no items.
        val list = arguments?.getParcelableArrayList<FileInZip>(ARGS_LIST)?.toList() ?: emptyList()
        fileInZipAdapter.addItems(list)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            // Allowing state loss lets `show` run after the host saved its state without throwing,
            // but the dialog may then not reappear after restoration.
            transaction.commitAllowingStateLoss()
        } catch (exception: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
