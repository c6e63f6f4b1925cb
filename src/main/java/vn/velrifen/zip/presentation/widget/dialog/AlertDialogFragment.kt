/*
 * Shows a platform alert dialog whose title, message, buttons, id and cancelability are packed
 * into fragment arguments by the nested Builder and read back in onCreate. On attach the fragment
 * looks for a result listener, preferring the parent fragment over the host context, and
 * onCreateDialog turns the stored values into an AlertDialog. A button click, a cancel or a
 * dismiss each report to that listener with the dialog id, and the isSendResult flag stops later
 * callbacks from reporting a second time. The listener is dropped on detach.
 */
package vn.velrifen.zip.presentation.widget.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

class AlertDialogFragment : DialogFragment(), DialogInterface.OnClickListener {
    private var titleResId: Int = 0
    private var title: String? = null

    private var messageResId: Int = 0
    private var message: String? = null

    private var positiveTitle: String? = null
    private var negativeTitle: String? = null
    private var negativeResId: Int = 0
    private var positiveResId: Int = 0

    private var dialogId: Int = 0
    /**
     * Set once a result has reached the listener; it stays false when no listener was found.
     */
    private var isSendResult: Boolean = false

    private var listener: AlertDialogListener? = null

    /**
     * Collects settings into one Bundle under fixed keys; create() hands that Bundle to a new
     * fragment as its arguments, so the settings survive the fragment being recreated.
     */
    class Builder {
        private val args = Bundle()

        fun setDialogId(dialogId: Int): Builder {
            args.putInt("dialog_id", dialogId)
            return this
        }

        fun setUserBundle(bundle: Bundle): Builder {
            args.putBundle("user_bundle", bundle)
            return this
        }

        fun setTitle(title: String): Builder {
            args.putString("title", title)
            return this
        }

        fun setTitle(@StringRes resId: Int): Builder {
            args.putInt("title_res_id", resId)
            return this
        }

        fun setMessage(message: String): Builder {
            args.putString("message", message)
            return this
        }

        fun setMessage(@StringRes resId: Int): Builder {
            args.putInt("message_res_id", resId)
            return this
        }

        fun setPositiveButton(positiveTitle: String): Builder {
            args.putString("positive_button_title", positiveTitle)
            return this
        }

        fun setPositiveButton(@StringRes resId: Int): Builder {
            args.putInt("positive_button_res_id", resId)
            return this
        }

        fun setNegativeButton(negativeTitle: String): Builder {
            args.putString("negative_button_title", negativeTitle)
            return this
        }

        fun setNegativeButton(@StringRes resId: Int): Builder {
            args.putInt("negative_button_res_id", resId)
            return this
        }

        fun setCancelable(isCancelable: Boolean): Builder {
            args.putBoolean("cancelable", isCancelable)
            return this
        }

        fun create(): AlertDialogFragment {
            val dialog = AlertDialogFragment()
            dialog.arguments = args
            return dialog
        }
    }

    interface AlertDialogListener {
        fun onDialogResult(dialogId: Int, dialog: DialogInterface?, which: Int)
    }
    //onCreate is called before onCreateDialog, and it is the first chance to access the fragment arguments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFromArguments()
    }

    private fun initFromArguments() {
        arguments?.apply {
            // Missing resource ids read as -1, which the greater-than-zero checks in
            // onCreateDialog skip; a missing dialog id reads as 0.
            dialogId = getInt("dialog_id", 0)

            titleResId = getInt("title_res_id", -1)
            title = getString("title")

            message = getString("message")
            messageResId = getInt("message_res_id", -1)

            positiveTitle = getString("positive_button_title")
            positiveResId = getInt("positive_button_res_id", -1)

            negativeTitle = getString("negative_button_title")
            negativeResId = getInt("negative_button_res_id", -1)

            // When setCancelable was never called, the key is absent and getBoolean returns false,
            // so the dialog is not cancelable by default.
            isCancelable = getBoolean("cancelable")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        // A parent fragment that implements the interface wins over the activity context; if
        // neither implements it, no result is ever reported.
        if (parent != null && parent is AlertDialogListener) {
            listener = parent
        } else if (context is AlertDialogListener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)

        when {
            // A string title takes precedence over a resource id, and the same
            // string-then-resource order applies to the message and both buttons; a part with
            // neither value is left out of the dialog.
            !TextUtils.isEmpty(title) -> builder.setTitle(title)
            titleResId > 0 -> builder.setTitle(titleResId)
        }
        when {
            !TextUtils.isEmpty(message) -> builder.setMessage(message)
            messageResId > 0 -> builder.setMessage(messageResId)
        }

        when {
            !TextUtils.isEmpty(positiveTitle) -> builder.setPositiveButton(positiveTitle, this)
            positiveResId > 0 -> builder.setPositiveButton(positiveResId, this)
        }
        when {
            !TextUtils.isEmpty(negativeTitle) -> builder.setNegativeButton(negativeTitle, this)
            negativeResId > 0 -> builder.setNegativeButton(negativeResId, this)
        }

        isCancelable = isCancelable

        return builder.create()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        listener?.apply {
            // The result is sent before dismiss, so the flag is already set when onDismiss runs
            // and the same click is not reported again as a negative result.
            onDialogResult(dialogId, dialog, which)
            isSendResult = true
        }
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
//        onDismiss is also called on cancel, avoid listener being called twice
        if (isSendResult) {
            return
        }
        // A cancel without a prior button click is reported as BUTTON_NEGATIVE.
        listener?.apply {
            onDialogResult(dialogId, dialog, DialogInterface.BUTTON_NEGATIVE)
            isSendResult = true
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Covers dismissals that came from neither a button nor a cancel, again reporting
        // BUTTON_NEGATIVE only if nothing was sent yet.
        if (isSendResult) {
            return
        }

        listener?.apply {
            onDialogResult(dialogId, dialog, DialogInterface.BUTTON_NEGATIVE)
            isSendResult = true
        }
    }
}
