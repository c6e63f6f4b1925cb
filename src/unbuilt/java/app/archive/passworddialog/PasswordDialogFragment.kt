/*
 * Shows a password prompt for an archive file. onCreateDialog inflates the layout, checks that
 * each required child view exists and wraps the views in a PasswordDialogBinding. It then fills
 * the message and file name from lazy providers and picks a title icon from the file extension.
 * Clicks and touches go to handlers built with this fragment. Text changes feed an observable
 * whose binding is held in disposables, which onDestroyView clears.
 */
package app.archive.passworddialog

import actions.MainDialogProvider
import actions.NavigationOrDialogAction
import actions.TaskDispatcher
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import bindings.EditTextChangeSource
import callbacks.ToggleCallback
import databinding.PasswordDialogBinding
import disposables.DisposableGroup
import gestures.ClickAction
import handlers.InputStateHandler
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import operators.MappingObservable
import app.ui.util.ClearButtonTouchListener
import app.ui.util.FlowBinder
import app.ui.util.ViewUtils
import views.ViewLookup

class PasswordDialogFragment : DialogFragment() {

    /**
     * Null until onCreateDialog runs with an attached activity; the !! uses below sit inside the
     * block that assigns it.
     */
    var binding: PasswordDialogBinding? = null

    var onPasswordSubmitted: ((String) -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null

    val disposables = DisposableGroup()

    val fileNameProvider = lazy(MainDialogProvider(this, 2))

    val messageProvider = lazy(TaskDispatcher(this, 1))

    var isPasswordVisible = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        var layout: FrameLayout? = null
        // With no attached activity this block is skipped, layout stays null and the dialog is
        // built without a content view.
        activity?.let {
            val inflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val rootView = inflater.inflate(R.layout.layout_input_password, null, false)

            // Thrown when a required child view is absent from the inflated layout
            fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))

            // Each lookup throws the NullPointerException from missingView naming the resource, so
            // a layout lacking any of these five IDs fails when the dialog is created.
            val btnCancel = ViewLookup.findChildViewById(R.id.btnCancel, rootView) as AppCompatTextView?
                ?: throw missingView(R.id.btnCancel)
            val btnInputPassword = ViewLookup.findChildViewById(R.id.btnInputPassword, rootView) as AppCompatTextView?
                ?: throw missingView(R.id.btnInputPassword)
            val edtPassword = ViewLookup.findChildViewById(R.id.edtPassword, rootView) as AppCompatEditText?
                ?: throw missingView(R.id.edtPassword)
            val message = ViewLookup.findChildViewById(R.id.message, rootView) as TextView?
                ?: throw missingView(R.id.message)
            val tvTitleFileName = ViewLookup.findChildViewById(R.id.tvTitleFileName, rootView) as AppCompatTextView?
                ?: throw missingView(R.id.tvTitleFileName)

            binding = PasswordDialogBinding(
                rootView as FrameLayout,
                btnCancel,
                btnInputPassword,
                edtPassword,
                message,
                tvTitleFileName,
            )

            val passwordObservable =
                MappingObservable(EditTextChangeSource(edtPassword), FloatValues)

            // Keeping the text-change binding in disposables lets onDestroyView clear it together
            // with anything else added to the group.
            disposables.addAll(
                FlowBinder.bind(
                    arrayOf(passwordObservable),
                    InputStateHandler(this, 2),
                ),
            )

            binding!!.message.text = messageProvider.value as String?
            binding!!.tvTitleFileName.text = fileNameProvider.value as String?

            val fileName = fileNameProvider.value as String?
            val extension = if (fileName?.contains(".") == true) fileName.substring(fileName.lastIndexOf(".") + 1).lowercase().let { ".$it" } else ""

            // The extension keeps its dot and is lowercased, so "Backup.ZIP" gives ".zip"; a null
            // name or a name without a dot gives "" and ends on ic_file. A branch matches only
            // when a rawValue equals that dotted lowercase string.
            val drawableRes = when (extension) {
                ArchiveFormat.TAR.rawValue -> R.drawable.ic_rar
                ArchiveFormat.ZIP.rawValue -> R.drawable.ic_compressed
                ArchiveFormat.SEVEN_ZIP.rawValue -> R.drawable.ic_7zip
                else -> R.drawable.ic_file
            }
            // Only the start drawable is set; the zeros leave top, end and bottom empty.
            binding!!.tvTitleFileName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawableRes,
                0, 0, 0
            )

            // Both buttons go through ViewUtils.throttledClicks, so the handlers are not attached
            // as plain click listeners.
            ViewUtils.throttledClicks(binding!!.btnCancel, ClickAction(this, 1))

            ViewUtils.throttledClicks(
                binding!!.btnInputPassword,
                NavigationOrDialogAction(this, 1),
            )

            // The ToggleCallback is built first and handed to ClearButtonTouchListener, which is
            // what the edit text receives as its touch listener.
            binding!!.edtPassword.setOnTouchListener(
                ToggleCallback(this, 2).let {
                    ClearButtonTouchListener(
                        binding!!.edtPassword,
                        it,
                    )
                },
            )

            layout = binding!!.root
        }
        builder.setView(layout)
        return builder.create()
    }

    override fun onDestroyView() {
        // Clears the group that holds the binding added in onCreateDialog, before the superclass
        // tears the view down.
        disposables.clear()
        super.onDestroyView()
    }
}
