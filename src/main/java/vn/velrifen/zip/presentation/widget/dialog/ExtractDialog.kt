/*
 * Collects extraction settings in a dialog: arguments carry name hints and a storage flag, and
 * onCreateDialog inflates the layout and wires up a horizontal hint list and the buttons. Extract
 * passes the trimmed name and password, with the chosen ExtractType, to onExtractListener. Tapping
 * a hint copies its name into the name field, whose text also decides whether Extract is enabled.
 * onDestroyView clears the Rx subscriptions before dropping the binding.
 */
package vn.velrifen.zip.presentation.widget.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.disposables.CompositeDisposable
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.LayoutExtractDialogBinding
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.validateAll
import vn.velrifen.zip.presentation.ui.extract.HintNameExtractAdapter

class ExtractDialog : DialogFragment() {
    companion object {
        private const val ARGS_LIST_HINT = "ARGS_LIST_HINT"
        private const val ARGS_IS_STORAGE = "ARGS_IS_STORAGE"
        const val TAG = "ExtractDialog"

        fun getInstance(list: ArrayList<String>, isStorage: Boolean) = ExtractDialog().apply {
            arguments = Bundle().apply {
                putStringArrayList(ARGS_LIST_HINT, list)
                putBoolean(ARGS_IS_STORAGE, isStorage)
            }
        }
    }

    private var _binding: LayoutExtractDialogBinding? = null
    /**
     * Throws if read before setupView inflates the layout or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Not kept in arguments, so a recreated instance starts with null and Extract then only
     * dismisses.
     */
    var onExtractListener: ((name: String, pass: String, extractType: ExtractType, isExtractToThisFolder: Boolean) -> Unit)? =
        null
    private val hintNameExtractAdapter: HintNameExtractAdapter by lazy { HintNameExtractAdapter() }
    private val compositeDisposable = CompositeDisposable()
    /**
     * Maps the checked radio id; -1 when none is checked, or any other id, falls back to
     * ASK_BEFORE_OVERWRITE.
     */
    private fun getExtractType(checkedId: Int): ExtractType {
        return when (checkedId) {
            R.id.btnAskBeforeOver -> {
                ExtractType.ASK_BEFORE_OVERWRITE
            }
            R.id.btnOverWithoutPrompt -> {
                ExtractType.OVERWRITE_WITHOUT_PROMPT
            }
            R.id.btnSkipSettingFiles -> {
                ExtractType.SKIP_EXISTING_FILES
            }
            else -> {
                ExtractType.ASK_BEFORE_OVERWRITE
            }
        }
    }

    private fun handleItemClick(position: Int, itemHint: HintNameExtractAdapter.ItemHint) {
        hintNameExtractAdapter.updateItem(position)
        // The field ends with exactly the hint name; its textChanges stream emits the empty value
        // and then the hint name.
        binding.edtName.setText("")
        binding.edtName.setText(itemHint.name)
    }

    private fun initView() {
        // Without arguments the flag defaults to false; the checkbox stays hidden, but its checked
        // state follows the flag.
        val isStorage = arguments?.getBoolean(ARGS_IS_STORAGE) ?: false
        binding.checkExtractToThisFolder.isVisible = false
        binding.checkExtractToThisFolder.isChecked = isStorage
        setupListener()
        setupRecycler()
    }

    private fun setupListener() {
        compositeDisposable.addAll(*arrayOf(
            binding.btnExtract.click {
                val name = binding.edtName.text.toString().trim()
                val extractType = getExtractType(binding.groupType.checkedRadioButtonId)
                val isExtractToThisFolder =
                    binding.checkExtractToThisFolder.isChecked
                val pass = binding.edtPass.text.toString().trim()
                // Dismisses before invoking the listener, so the callback runs while the dialog is
                // already closing.
                dialog?.dismiss()
                onExtractListener?.invoke(name, pass, extractType, false)
            },
            arrayOf(binding.edtName.textChanges().map { !it.isBlank() }).validateAll {
                binding.btnExtract.isEnabled = it
            }
        ))
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Missing hints give an empty list, and only the first 10 are added below.
        val list: List<String> = (arguments?.getStringArrayList(ARGS_LIST_HINT) ?: listOf())
        val listHint = list.map{
            HintNameExtractAdapter.ItemHint(false, it)
        }
        hintNameExtractAdapter.onItemClick = { position, item ->
            handleItemClick(position, item)
        }
        binding.recyclerHint.apply {
            this.layoutManager = layoutManager
            this.adapter = hintNameExtractAdapter
            this.setHasFixedSize(true)
        }

        hintNameExtractAdapter.addItems(listHint.take(10))
    }

    private fun setupView(): View? {
        // Without an activity this returns null, so the dialog gets no custom view and the binding
        // stays unset.
        activity?:return null
        _binding = LayoutExtractDialogBinding.inflate(activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, null, false)
        initView()
        return  binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        builder.setView(setupView())

        return builder.create()
    }

    override fun onDestroyView() {
        // clear disposes the current subscriptions yet keeps the container reusable.
        compositeDisposable.clear()
        _binding = null
        super.onDestroyView()
    }
}
