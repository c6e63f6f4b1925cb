/*
 * Asks for an archive's password in a dialog. getInstance puts the file name into the arguments.
 * onCreateDialog builds an AlertDialog with the Transparent style around the view from setupView,
 * which inflates the binding, fills the title and wires the listeners. The OK button's
 * subscription sits in compositeDisposable until onDestroyView clears it, and the password field's
 * end icon toggles whether the text is hidden.
 */
package vn.velrifen.zip.presentation.widget.dialog

import actions.NavigationOrDialogAction
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.LayoutInputPasswordBinding
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.drawableEndClickListener
import vn.velrifen.zip.presentation.extension.hideAndShowPassword

/**
 * Asks for the password of one archive, named in the title. OK passes the trimmed text, which may
 * be empty, to the input listener and dismisses.
 */
class InputPasswordDialog : DialogFragment() {
    /**
     * Assigned in setupView during onCreateDialog. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutInputPasswordBinding
    /**
     * The listener is not kept in the arguments, so a dialog recreated by the system starts with
     * it null until it is set again.
     */
    var onInput: ((String) -> Unit)? = null
    private val compositeDisposable = CompositeDisposable()

    private fun initData() {
        // Without the argument, the title is empty.
        binding.tvTitleFileName.text = arguments?.getString(ARGS_FILE_NAME).orEmpty()
    }

    private fun setupListener() {
        compositeDisposable.add(
            binding.btnInputPassword.click(NavigationOrDialogAction(this, 1))
        )
        binding.edtPassword.drawableEndClickListener {
            hideAndShowPassword(binding.edtPassword)
        }
    }

    private fun setupView(): View? {
        // Without an attached activity, the dialog is built with no view at all.
        val activity = activity ?: return null
        binding =
            LayoutInputPasswordBinding.inflate(
                activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater,
                null,
                false
            )
        // Both calls read binding, so they must follow its assignment.
        initData()
        setupListener()

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireContext throws if the fragment is not attached when the dialog is created.
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        builder.setView(setupView())

        return builder.create()
    }

    override fun onDestroyView() {
        // clear disposes the subscriptions but leaves the container usable, so a later
        // onCreateDialog can add to it again.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    fun setOnInputListener(listener: (String) -> Unit) {
        onInput = listener
    }

    companion object {
        /**
         * The tag under which callers can show or find this dialog.
         */
        const val TAG = "InputPasswordDialog"
        private const val ARGS_FILE_NAME = "ARGS_FILE_NAME"

        /**
         * The file name travels in the arguments, so it survives recreation, unlike onInput.
         */
        fun getInstance(fileName: String): InputPasswordDialog {
            val dialog = InputPasswordDialog()
            val args = Bundle()
            args.putString(ARGS_FILE_NAME, fileName)
            dialog.arguments = args
            return dialog
        }
    }
}
