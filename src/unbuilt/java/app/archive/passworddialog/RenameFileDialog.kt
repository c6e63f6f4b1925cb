/*
 * Dialog that renames one file or folder, which it reads from its arguments under ITEM_SELECTED.
 * onCreateDialog inflates the layout, builds binding and fills the title and name field from the
 * item. It also routes throttled clicks on btnRename through RenameClickAction. renameFile
 * validates the trimmed name, sets the shared process-running flag and runs RenameFileTask. The
 * outcome goes to RenameSuccessHandler or RenameErrorHandler, and the error path clears the flag
 * and dismisses the dialog.
 */
package app.archive.passworddialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import actions.RefreshAction
import app.prefs.AppPreferences
import app.selectedfiles.FileSelectedEntity
import app.databinding.RenameDialogBinding
import app.rename.RenameSuccessHandler
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import app.ui.util.ViewUtils

class RenameFileDialog : DialogFragment() {

    private var viewModel: RefreshAction? = null

    /**
     * Null when the arguments carry no ITEM_SELECTED entry; renameFile then stops after the
     * blank-name check.
     */
    private var selectedItem: FileSelectedEntity? = null
    /**
     * Public so RenameErrorHandler can clear the running flag through setProcessRunning(false).
     */
    val loadingViewModel: AppPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        a0.d0_2.d(this).b<AppPreferences>(AppPreferences::class, null, null)
    }
    private val disposables = mn.a_2()
    /**
     * Assigned only when activity is non-null in onCreateDialog; renameFile reads it and would
     * throw UninitializedPropertyAccessException otherwise.
     */
    private lateinit var binding: RenameDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        var layout: FrameLayout? = null
        // Without an activity nothing is inflated and layout stays null, so the dialog is built
        // with a null view.
        activity?.let {
            val inflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rootView = inflater.inflate(R.layout.dialog_rename, null, false)
            val btnRename = g1.i_2.c(R.id.btnRename, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.btnRename))
            val edtFileName = g1.i_2.c(R.id.edtFileName, rootView) as AppCompatEditText?
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.edtFileName))
            val lblNotEmpty = g1.i_2.c(R.id.lbl_not_empty, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.lbl_not_empty))
            val tvRenameTitle = g1.i_2.c(R.id.tvRenameTitle, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvRenameTitle))
            binding = RenameDialogBinding(
                root = rootView as FrameLayout,
                btnRename = btnRename,
                edtFileName = edtFileName,
                lblNotEmpty = lblNotEmpty,
                tvRenameTitle = tvRenameTitle
            )
            context?.let { con: Context ->
                selectedItem = arguments?.getParcelable("ITEM_SELECTED")
                // isDirectory picks the folder or file title, and the field starts with the base
                // name that renameFile later compares against to reject an unchanged name.
                selectedItem?.let { item: FileSelectedEntity ->
                    binding.tvRenameTitle.text =
                        con.getString(if (item.isDirectory) R.string.txt_rename_folder else R.string.txt_rename_file)
                    binding.edtFileName.setText(item.getBaseName())
                }
            }
            val renameActionAction = RenameClickAction(this)
            ViewUtils.throttledClicks(binding.btnRename, renameActionAction)
            layout = binding.root
        }
        builder.setView(layout)
        return builder.create()
    }

    /**
     * Checks run in order: blank name, unchanged name, forbidden characters. The first failure
     * shows feedback and returns without renaming.
     */
    fun renameFile() {
        // Trimmed so surrounding spaces are ignored: "  report " becomes "report".
        val newName = binding.edtFileName.text?.trim().toString()

        // Checking if name from dialog is blank
        if (newName.isBlank()) {
            // The label stays visible until a later call passes all checks and hides it again.
            binding.lblNotEmpty.visibility = View.VISIBLE
            return
        }

        selectedItem?.let {
            // Checking if name from dialog is equal with base name
            if (it.getBaseName() == newName) {
                val msg = getString(R.string.new_name_is_same)
                context?.run {
                    // Replace the toast that may still be showing
                    com.google.gson.internal.l_2.a?.cancel()
                    val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
                    com.google.gson.internal.l_2.a = toast
                    toast?.show()
                }
                return
            }

            // Check name invalid
            val newNameValid = newName.trim()
            // Rejects any of * \ : / > < ? and the double quote. For example "a:b" fails and shows
            // new_name_invalid, while "a-b" passes.
            if (
                TextUtils.isEmpty(newNameValid) ||
                newNameValid.contains("*") ||
                newNameValid.contains("\\") ||
                newNameValid.contains(":") ||
                newNameValid.contains("/") ||
                newNameValid.contains(">") ||
                newNameValid.contains("<") ||
                newNameValid.contains("?") ||
                newNameValid.contains("\"")
            ) {
                val msg = getString(R.string.new_name_invalid)
                context?.run {
                    com.google.gson.internal.l_2.a?.cancel()
                    val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
                    com.google.gson.internal.l_2.a = toast
                    toast?.show()
                }
                return
            }


            // Hidden only here, after all three checks have passed.
            binding.lblNotEmpty.visibility = View.INVISIBLE
            // The running flag is set before the task starts, and RenameErrorHandler sets it back
            // to false on failure.
            context?.let { con: Context ->
                selectedItem?.let { selectedItem: FileSelectedEntity ->
                    loadingViewModel.setProcessRunning(true)
                    // The task gets the trimmed name and the selected entity. Success goes to
                    // RenameSuccessHandler and failures go to RenameErrorHandler.
                    un.d_2(RenameFileTask(con, selectedItem, newName))
                        .d(ao.a_2.b)
                        .b(kn.a_2.a())
                        .a(
                            rn.d_2(
                                RenameSuccessHandler(con, this),
                                RenameErrorHandler(con, this)
                            )
                        )
                }
            }
        }
    }


}
