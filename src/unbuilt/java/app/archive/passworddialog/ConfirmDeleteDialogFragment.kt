/*
 * Shows a delete confirmation from a layout that must contain cancel and delete buttons and a
 * message label. An optional TXT_MESSAGE argument replaces the message, and either button closes
 * the dialog.
 */
package app.archive.passworddialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.ui.util.ViewUtils
import databinding.ConfirmDeleteBinding
import hn.zip.unzip.compressfile.extractfile.compressfolder.R

class ConfirmDeleteDialogFragment : DialogFragment() {
    /**
     * Assigned only in onCreateDialog while an activity is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ConfirmDeleteBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        val root = activity?.let {
            val view = (it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.dialog_confirm_delete, null, false)
            // Every view of the layout must be present before the binding is built.
            val btnCancel: AppCompatTextView = g1.i_2.c(R.id.btn_cancel, view)
                ?: throw missingView(view, R.id.btn_cancel)
            val btnDelete: AppCompatTextView = g1.i_2.c(R.id.btn_delete, view)
                ?: throw missingView(view, R.id.btn_delete)
            val lblDeleteMessage: AppCompatTextView = g1.i_2.c(R.id.lbl_delete_message, view)
                ?: throw missingView(view, R.id.lbl_delete_message)
            binding = ConfirmDeleteBinding(view as FrameLayout, btnCancel, btnDelete, lblDeleteMessage)
            // Without this argument, the label keeps the text from the layout.
            val txt = arguments?.getString("TXT_MESSAGE")
            if (txt != null) {
                binding.lblDeleteMessage.text = txt
            }
            ViewUtils.setThrottledClick(binding.btnCancel) { dismiss() }
            // Like cancel, delete only calls dismiss here.
            ViewUtils.setThrottledClick(binding.btnDelete) { dismiss() }
            binding.root
        }
        // If no activity was attached, root is null and the dialog has no custom view.
        builder.setView(root)
        return builder.create()
    }

    /**
     * Names the missing view by its full resource name in the NullPointerException thrown above.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
