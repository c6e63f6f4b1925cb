/*
 * Builds the extract dialog: it inflates a layout, throws if any expected view is missing, wraps
 * the views in ExtractDialogBinding and routes the extract button to the controller. The name
 * field's text is bound so its not-blank result enables or disables the extract button.
 * Suggestions from ARGS_LIST_HINT fill a horizontal list, and HintClickHandler writes a tapped one
 * into the name field. An ARGS_IS_STORAGE argument sets a hidden checkbox. The binding exists only
 * from onCreateDialog to onDestroyView, and show adds the fragment through a transaction that
 * still commits after the state has been saved.
 */
package app.archive.passworddialog

import actions.ExtractStarter
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.FlowBinder
import app.ui.util.ViewUtils
import databinding.ExtractDialogBinding
import hint.HintAdapter
import hint.HintAdapter.HintItem
import hn.zip.unzip.compressfile.extractfile.compressfolder.R

class ExtractDialogFragment : DialogFragment() {

    /**
     * Public so HintClickHandler can reach the name field; it is null outside the span from
     * onCreateDialog to onDestroyView.
     */
    var binding: ExtractDialogBinding? = null

    /**
     * Public so HintClickHandler can mark the tapped hint selected through it.
     */
    val hintAdapter by lazy { HintAdapter() }
    private val disposables = mn.a_2()
    /**
     * Receives extract clicks; while it is null, taps do nothing because of the safe call.
     */
    var controller: ExtractStarter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        val root = activity?.let {
            val view = (it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.layout_extract_dialog, null, false)
            // Every view of the layout must be present before the binding is built.
            g1.i_2.c<AppCompatRadioButton>(R.id.btnAskBeforeOver, view)
                ?: throw missingView(view, R.id.btnAskBeforeOver)
            val btnExtract: AppCompatTextView = g1.i_2.c(R.id.btnExtract, view)
                ?: throw missingView(view, R.id.btnExtract)
            g1.i_2.c<AppCompatRadioButton>(R.id.btnOverWithoutPrompt, view)
                ?: throw missingView(view, R.id.btnOverWithoutPrompt)
            g1.i_2.c<AppCompatRadioButton>(R.id.btnSkipSettingFiles, view)
                ?: throw missingView(view, R.id.btnSkipSettingFiles)
            val checkExtractToThisFolder: AppCompatCheckBox = g1.i_2.c(R.id.checkExtractToThisFolder, view)
                ?: throw missingView(view, R.id.checkExtractToThisFolder)
            val edtName: AppCompatEditText = g1.i_2.c(R.id.edtName, view)
                ?: throw missingView(view, R.id.edtName)
            val edtPass: AppCompatEditText = g1.i_2.c(R.id.edtPass, view)
                ?: throw missingView(view, R.id.edtPass)
            val groupType: RadioGroup = g1.i_2.c(R.id.groupType, view)
                ?: throw missingView(view, R.id.groupType)
            val recyclerHint: RecyclerView = g1.i_2.c(R.id.recyclerHint, view)
                ?: throw missingView(view, R.id.recyclerHint)
            g1.i_2.c<AppCompatTextView>(R.id.tvTitleFileName, view)
                ?: throw missingView(view, R.id.tvTitleFileName)
            binding = ExtractDialogBinding(
                view as FrameLayout,
                btnExtract,
                checkExtractToThisFolder,
                edtName,
                edtPass,
                groupType,
                recyclerHint
            )
            binding?.let { viewBinding ->
                val isThisFolder = arguments?.getBoolean("ARGS_IS_STORAGE") ?: false
                // The checkbox is hidden but still holds the argument's value, so code that reads
                // isChecked sees ARGS_IS_STORAGE.
                viewBinding.checkExtractToThisFolder.visibility = View.GONE
                viewBinding.checkExtractToThisFolder.isChecked = isThisFolder
                val clickDisposable = ViewUtils.setThrottledClick(viewBinding.btnExtract) {
                    controller?.onExtractClicked()
                }
                // NotBlankFilter maps the name text to true when it has a non-whitespace
                // character, and each delivered Boolean sets whether the extract button is
                // enabled.
                val nameDisposable = FlowBinder.bind(
                    tn.f_2(yg.a_2(viewBinding.edtName), NotBlankFilter)
                ) { enabled -> binding!!.btnExtract.isEnabled = enabled }
                disposables.d(clickDisposable, nameDisposable)

                val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val arrayHint = arguments?.getStringArrayList("ARGS_LIST_HINT") ?: ArrayList()
                val hints = arrayHint.map { HintItem(it) }
                // Selection goes through HintClickHandler, which needs binding to be non-null
                // whenever a hint is tapped.
                hintAdapter.onItemSelected = HintClickHandler(this)
                viewBinding.recyclerHint.apply {
                    this.layoutManager = layoutManager
                    this.adapter = hintAdapter
                    this.setHasFixedSize(true)
                }
                // Only the first ten hints are shown.
                hintAdapter.items.clear()
                // With 3 hints all three appear; with 12, only the first ten do.
                hintAdapter.items.addAll(hints.take(10))
                hintAdapter.notifyDataSetChanged()

                viewBinding.root
            }
        }
        builder.setView(root)
        return builder.create()
    }

    override fun onDestroyView() {
        disposables.e()
        // Cleared here so the fragment holds no view references after teardown; the next
        // onCreateDialog builds it again.
        binding = null
        super.onDestroyView()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft: FragmentTransaction = manager.beginTransaction()
            ft.add(this, tag)
            // Unlike commit, this also commits after the host has saved its state, at the cost
            // that the add may be lost if that state is restored.
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // An IllegalStateException from the transaction is wrapped, with its message, in a new
            // Throwable and handed to ne.d_2.a().b, so show doesn't rethrow it.
            ne.d_2.a().b(Throwable("Extract dialog show error ${e.message}"))
        }
    }

    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
