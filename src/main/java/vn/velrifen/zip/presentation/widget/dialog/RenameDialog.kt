/*
 * Shows a dialog that lets the user rename a file or folder passed in through the fragment
 * arguments. getInstance stores the entity in the arguments bundle. onCreateDialog builds the
 * view, and initData reads the entity back, titles the dialog by whether the path is a directory
 * and pre-fills the name without its last extension. Pressing the rename button validates the
 * trimmed input and calls the storage repository synchronously. It then shows a result toast, runs
 * the optional callback set through setRenameCallback and dismisses; any exception thrown
 * meanwhile becomes a failure toast and a Crashlytics report.
 */
package vn.velrifen.zip.presentation.widget.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT

import androidx.fragment.app.DialogFragment

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.koin.android.ext.android.inject

import java.io.File

import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.DialogRenameBinding
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.invisible
import vn.velrifen.zip.presentation.extension.visible

class RenameDialog : DialogFragment() {
    private var renameSuccess: (() -> Unit)? = null
    private lateinit var binding: DialogRenameBinding
    private var itemSelected: FileSelectedEntity? = null
    private val storageRepository: StorageRepository by inject()

    companion object {
        private val TAG = RenameDialog::class.java.name
        const val ITEM_SELECTED = "ITEM_SELECTED"
        fun getTAG(): String {
            return TAG
        }

        // Passing the entity as a Parcelable argument rather than a constructor parameter lets it
        // survive fragment recreation, because the framework restores a fragment's arguments.
        fun getInstance(item: FileSelectedEntity): RenameDialog {
            val dialog = RenameDialog()
            val bundle = Bundle()
            bundle.putParcelable(ITEM_SELECTED, item)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        builder.setView(setupView())
        return builder.create()
    }

    private fun getOldFile(fileSelected: FileSelectedEntity): File {
        var oldFile = File(fileSelected.path)
        if (!oldFile.exists()) {
            oldFile = File(fileSelected.path)
        }
        return oldFile
    }

    /**
     * Returns null when the fragment is not attached to an activity, so the builder then gets no
     * view; binding must be assigned before initData and setupListener run, since both read it.
     */
    private fun setupView(): View? {
        val inflater =
            (activity ?: return null).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogRenameBinding.inflate(inflater, null, false)
        initData()
        setupListener()
        return binding.root
    }

    /**
     * Cuts at the last dot only when the first dot is not at index 0: "archive.tar.gz" gives
     * "archive.tar", while ".hidden" and "notes" come back unchanged.
     */
    private fun getFileName(fileName: String): String {
        var name = fileName
        var point = fileName.indexOf(".")
        if (point > 0) {
            point = fileName.lastIndexOf(".")
            name = fileName.substring(0, point)
        }
        return name
    }

    private fun initData() {
        val context = context ?: return
        itemSelected = arguments?.getParcelable(ITEM_SELECTED)
        if (itemSelected != null) {
            val fileSelected = getOldFile(itemSelected!!)
            if (fileSelected.exists()) {
                binding.tvRenameTitle.text = if (fileSelected.isDirectory) {
                    context.getString(R.string.txt_rename_folder)
                } else {
                    context.getString(R.string.txt_rename_file)
                }
                binding.edtFileName.setText(getFileName(fileSelected.name))
            }
        }
    }


    private fun renameItem() {
        val context = context ?: return
        // Trimming first means input made only of spaces counts as blank and shows the not-empty
        // label instead of renaming.
        val fileName = binding.edtFileName.text?.trim()
        if (fileName.isNullOrBlank()) {
            binding.lblNotEmpty.visible()
            return
        }
        binding.lblNotEmpty.invisible()
        if (itemSelected != null) {
            // onErrorReturnItem turns a repository error into false, so blockingGet yields a
            // status instead of throwing for that case; the call blocks the calling thread until
            // the Single completes.
            val status = storageRepository.updateNewName(fileName.toString(), itemSelected!!)
                .onErrorReturnItem(false).blockingGet()
            val message = if (status) {
                context.getString(R.string.txt_rename_success)
            } else {
                context.getString(R.string.txt_rename_failed)
            }
            Toast.makeText(context, message, LENGTH_SHORT).show()
            renameSuccess?.invoke()
            dismiss()
        }
    }

    private fun setupListener() {
        // Any exception escaping renameItem is caught here, so the user sees the failure toast and
        // the error is recorded instead of propagating out of the click handler.
        binding.btnRename.setOnClickListener {
            try {
                renameItem()
            } catch (e: Exception) {
                Toast.makeText(
                    context,
                    context?.getString(R.string.txt_rename_failed),
                    LENGTH_SHORT
                ).show()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Optional; when never set, renameItem skips the invocation through the safe call.
     */
    fun setRenameCallback(renameSuccess: () -> Unit) {
        this.renameSuccess = renameSuccess
    }
}
