/*
 * Asks the user to confirm a deletion. On confirmation, it starts ProcessingActivity with
 * ProcessType.DELETING and closes. getInstance puts the message into arguments. onCreateDialog
 * builds an AlertDialog whose view setupView inflates, fills with that message and wires to the
 * cancel and delete buttons. The deletion work itself is left to the started activity.
 */
package vn.velrifen.zip.presentation.widget.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.DialogConfirmDeleteBinding
import vn.velrifen.zip.presentation.ui.processing.ProcessType
import vn.velrifen.zip.presentation.ui.processing.ProcessingActivity

class ConfirmDeleteDialog : DialogFragment() {
    /**
     * It is assigned only in setupView, so any access before that, or when no activity was
     * attached, throws.
     */
    private lateinit var binding: DialogConfirmDeleteBinding

    private fun initData() {
        // Without a message argument, the label keeps the layout's own text.
        val message = arguments?.getString(TXT_MESSAGE)
        message?.let {
            binding.lblDeleteMessage.text = it
        }
    }

    private fun setupListener() {
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnDelete.setOnClickListener {
            // If the fragment has no context, the tap does nothing and the dialog stays open.
            context?.let { context ->
                startActivity(
                    ProcessingActivity.createIntent(context, ProcessType.DELETING)
                )
                dismiss()
            }
        }
    }

    private fun setupView(): View? {
        val activity = activity ?: return null
        binding =
            DialogConfirmDeleteBinding.inflate(
                activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater,
                null,
                false
            )
        initData()
        setupListener()

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        builder.setView(setupView())

        return builder.create()
    }

    companion object {
        const val TAG = "ConfirmDeleteDialog"
        /**
         * Public key for the message argument that getInstance stores.
         */
        const val TXT_MESSAGE = "TXT_MESSAGE"

        fun getInstance(message: String): ConfirmDeleteDialog {
            val dialog = ConfirmDeleteDialog()
            val args = Bundle()
            args.putString(TXT_MESSAGE, message)
            dialog.arguments = args
            return dialog
        }
    }
}
