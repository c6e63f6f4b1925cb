/*
 * Collects an archive name, an optional password, a format and a compression level, and passes
 * them to onCompress. onCreateDialog calls setupView, which inflates the layout and wires the
 * compress button. It also hooks up a validator that enables that button only while the name is
 * not blank, plus the password visibility toggle. Last, it fills a horizontal hint list from the
 * ARGS_LIST_HINT argument, and tapping a hint copies its name into the name field. On compress, a
 * non-ASCII password is refused for ZIP; otherwise the values are delivered and the dialog closes.
 */
package vn.velrifen.zip.presentation.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.disposables.CompositeDisposable
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.LayoutCompressDialogBinding
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.drawableEndClickListener
import vn.velrifen.zip.presentation.extension.hideAndShowPassword
import vn.velrifen.zip.presentation.extension.isAsciiString
import vn.velrifen.zip.presentation.extension.validateAll
import vn.velrifen.zip.presentation.ui.extract.HintNameExtractAdapter
import vn.velrifen.zip.presentation.widget.toast.ToastUtil

class CompressDialog : DialogFragment() {
    /**
     * Stays null until setupView inflates it, so reading binding earlier, or after setupView
     * returned early for a missing activity, throws.
     */
    private var _binding: LayoutCompressDialogBinding? = null
    private val binding: LayoutCompressDialogBinding
        get() = _binding!!

    /**
     * Arguments are name, password, type, level. The callback is held only on this instance; while
     * it is null, compressOK still dismisses without delivering anything.
     */
    var onCompress: ((String, String, CompressType, CompressLevel) -> Unit)? = null
    private val compositeDisposable = CompositeDisposable()

    private val hintNameExtractAdapter by lazy {
        HintNameExtractAdapter()
    }

    /**
     * A blank name never reaches here, because the validator keeps the button disabled. Name and
     * password are both trimmed before delivery.
     */
    private fun compressOK() {
        if (!validateBeforeCompress()) {
            return
        }
        val name = binding.edtFileName.text.toString().trim()
        val password = binding.edtPassword.text.toString().trim()
        val type = getCompressType(checkedId = binding.groupTypeFormat.checkedRadioButtonId)
        val level = getCompressLevel(checkedId = binding.groupTypeLevel.checkedRadioButtonId)
        onCompress?.invoke(name, password, type, level)
        dialog?.dismiss()
    }

    /**
     * No checked radio button (-1) or an unknown id falls back to NORMAL.
     */
    private fun getCompressLevel(@IdRes checkedId: Int) = when (checkedId) {
        R.id.radFast -> CompressLevel.FAST
        R.id.radNormal -> CompressLevel.NORMAL
        R.id.radMax -> CompressLevel.MAXIMUM
        else -> CompressLevel.NORMAL
    }

    /**
     * R.id.btnRar yields TAR and R.id.btnRar4x yields SEVEN_ZIP. Anything else, including -1,
     * yields ZIP.
     */
    private fun getCompressType(@IdRes checkedId: Int) = when (checkedId) {
        R.id.btnZip -> CompressType.ZIP
        R.id.btnRar -> CompressType.TAR
        R.id.btnRar4x -> CompressType.SEVEN_ZIP
        else -> CompressType.ZIP
    }

    /**
     * Writing the hint's name into the name field also drives the textChanges validator, so a
     * non-blank hint enables the compress button.
     */
    private fun handleItemClick(position: Int, itemHint: HintNameExtractAdapter.ItemHint) {
        hintNameExtractAdapter.updateItem(position)
        binding.edtFileName.setText("")
        binding.edtFileName.setText(itemHint.name)
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // A missing argument gives an empty list, leaving the hint row empty.
        val configItems = arguments?.getStringArrayList(ARGS_LIST_HINT) ?: arrayListOf()
        val hintNameItems = configItems.map {
            HintNameExtractAdapter.ItemHint(
                false, it
            )
        }
        // The click callback is attached before items are added, so every shown item is clickable.
        hintNameExtractAdapter.onItemClick = { index, item ->
            handleItemClick(index, item)
        }
        binding.recyclerHint.apply {
            this.layoutManager = layoutManager
            this.adapter = hintNameExtractAdapter
            this.setHasFixedSize(true)
        }
        // At most the first 10 hints are shown, each created with a false flag.
        hintNameExtractAdapter.addItems(hintNameItems.take(10))
    }

    /**
     * Returns null when the fragment has no activity, and then the AlertDialog gets no content
     * view. Binding must exist before any listener below is attached.
     */
    private fun setupView(): View? {
        val activity = activity ?: return null
        _binding =
            LayoutCompressDialogBinding.inflate(
                activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater,
                null,
                false
            )

        val combine = binding.btnCompress.click {
            compressOK()
        }

        // The single stream maps each edit to isNotBlank, and the result toggles the button. For
        // example, "  " yields false and the button is disabled.
        val validate = validateAll(
            binding.edtFileName.textChanges().map { it.isNotBlank() },
        ) {
            binding.btnCompress.isEnabled = it
        }

        // Both subscriptions are released together in onDestroyView.
        compositeDisposable.addAll(combine, validate)

        binding.compressLevelTitle.drawableEndClickListener {
            ToastUtil.showToast(context, "Support Compress Level")
        }

        binding.edtPassword.drawableEndClickListener {
            hideAndShowPassword(binding.edtPassword)
        }
        setupRecycler()
        return binding.root
    }

    /**
     * With ZIP selected, a password like "pässwort" shows a toast and returns false; the same
     * password with SEVEN_ZIP passes. An empty password is always accepted. Without a context, the
     * toast text is an empty string.
     */
    private fun validateBeforeCompress(): Boolean {
        val password = binding.edtPassword.text.toString().trim()
        val type = getCompressType(checkedId = binding.groupTypeFormat.checkedRadioButtonId)
        if (password.isNotEmpty() && type == CompressType.ZIP && !isAsciiString(password)) {
            ToastUtil.showToast(context, context?.getString(R.string.pass_not_ascii) ?: "")
            return false
        }
        return true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        builder.setView(setupView())
        return builder.create()
    }

    override fun onDestroyView() {
        // clear disposes the subscriptions but keeps the container usable, so a later setupView
        // can add new ones.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    companion object {
        const val TAG = "CompressDialog"
        private const val ARGS_LIST_HINT = "ARGS_LIST_HINT"

        /**
         * The hint list goes into arguments, so it is restored when the fragment is recreated,
         * unlike onCompress.
         */
        fun getInstance(list: ArrayList<String>): CompressDialog {
            val dialog = CompressDialog()
            val args = Bundle()
            args.putStringArrayList(ARGS_LIST_HINT, list)
            dialog.arguments = args
            return dialog
        }
    }
}
