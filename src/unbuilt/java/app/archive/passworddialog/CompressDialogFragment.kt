/*
 * Builds the compress dialog: it inflates a layout, throws if any expected view is missing, wraps
 * the views in CompressDialogBinding and wires them to the presenter. Taps on the compress button,
 * the level title and the password field go to presenter callbacks. The file-name text is bound so
 * that its Boolean result drives whether the compress button is enabled. File-name suggestions
 * come from the ARGS_LIST_HINT argument and fill a horizontal list, and tapping one writes it into
 * the name field. The click and binding handles are gathered in disposables when the dialog is
 * built and passed to disposables.e in onDestroyView.
 */
package app.archive.passworddialog

import actions.CompressStarter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ClearButtonTouchListener
import app.ui.util.DrawableClickListener
import app.ui.util.FlowBinder
import app.ui.util.ViewUtils
import databinding.CompressDialogBinding
import hint.HintAdapter
import hint.HintAdapter.HintItem
import hn.zip.unzip.compressfile.extractfile.compressfolder.R

class CompressDialogFragment : DialogFragment() {

    /**
     * Set by the caller; every callback reaches it through a safe call, so while it is null the
     * taps do nothing.
     */
    var presenter: CompressStarter? = null
    private val disposables = mn.a_2()
    var binding: CompressDialogBinding? = null

    /**
     * Created on first use, which happens when onCreateDialog assigns its selection callback.
     */
    private val hintAdapter by lazy { HintAdapter() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        // Without an attached activity, root is null and the dialog is created with no custom
        // view.
        val root = activity?.let { act ->
            val view = (act.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.layout_compress_dialog, null, false)
            // Every view of the layout must be present before the binding is built.
            val btnCompress: AppCompatTextView = g1.i_2.c(R.id.btnCompress, view)
                ?: throw missingView(view, R.id.btnCompress)
            g1.i_2.c<AppCompatRadioButton>(R.id.btnRar, view)
                ?: throw missingView(view, R.id.btnRar)
            g1.i_2.c<AppCompatRadioButton>(R.id.btnRar4x, view)
                ?: throw missingView(view, R.id.btnRar4x)
            g1.i_2.c<AppCompatRadioButton>(R.id.btnZip, view)
                ?: throw missingView(view, R.id.btnZip)
            val compressLevelTitle: AppCompatTextView = g1.i_2.c(R.id.compressLevelTitle, view)
                ?: throw missingView(view, R.id.compressLevelTitle)
            val edtFileName: AppCompatEditText = g1.i_2.c(R.id.edtFileName, view)
                ?: throw missingView(view, R.id.edtFileName)
            val edtPassword: AppCompatEditText = g1.i_2.c(R.id.edtPassword, view)
                ?: throw missingView(view, R.id.edtPassword)
            val groupTypeFormat: RadioGroup = g1.i_2.c(R.id.groupTypeFormat, view)
                ?: throw missingView(view, R.id.groupTypeFormat)
            val groupTypeLevel: RadioGroup = g1.i_2.c(R.id.groupTypeLevel, view)
                ?: throw missingView(view, R.id.groupTypeLevel)
            g1.i_2.c<RadioButton>(R.id.radFast, view)
                ?: throw missingView(view, R.id.radFast)
            g1.i_2.c<RadioButton>(R.id.radMax, view)
                ?: throw missingView(view, R.id.radMax)
            g1.i_2.c<RadioButton>(R.id.radNormal, view)
                ?: throw missingView(view, R.id.radNormal)
            val recyclerHint: RecyclerView = g1.i_2.c(R.id.recyclerHint, view)
                ?: throw missingView(view, R.id.recyclerHint)
            g1.i_2.c<AppCompatTextView>(R.id.tvTitleFileName, view)
                ?: throw missingView(view, R.id.tvTitleFileName)
            g1.i_2.c<AppCompatTextView>(R.id.tvTitlePassword, view)
                ?: throw missingView(view, R.id.tvTitlePassword)
            binding = CompressDialogBinding(
                view as FrameLayout,
                btnCompress,
                compressLevelTitle,
                edtFileName,
                edtPassword,
                groupTypeFormat,
                groupTypeLevel,
                recyclerHint
            )
            // binding was just assigned, so this block always runs and its last expression, the
            // root view, becomes root.
            binding?.let { viewBinding ->
                val clickDisposable = ViewUtils.setThrottledClick(btnCompress) {
                    presenter?.onCompressClicked()
                }
                // NotBlankPredicate turns the file-name text into true when it has a
                // non-whitespace character, and each Boolean the binding delivers sets the
                // compress button's enabled state.
                val nameDisposable = FlowBinder.bind(
                    tn.f_2(yg.a_2(viewBinding.edtFileName), NotBlankPredicate)
                ) { enabled -> binding!!.btnCompress.isEnabled = enabled }
                disposables.d(clickDisposable, nameDisposable)
                viewBinding.compressLevelTitle.setOnTouchListener(
                    DrawableClickListener(viewBinding.compressLevelTitle) {
                        presenter?.onTitleClick()
                    })

                viewBinding.edtPassword.setOnTouchListener(
                    ClearButtonTouchListener(viewBinding.edtPassword) {
                        presenter?.onClearClicked()
                    })

                val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // A missing arguments bundle or key yields an empty list, so the hint row stays
                // empty.
                val arrayHint = arguments?.getStringArrayList("ARGS_LIST_HINT") ?: ArrayList()
                val hints = arrayHint.map { HintItem(it) }
                // Marks the tapped hint selected, then clears and refills the file-name field so
                // it ends up holding exactly that hint's text.
                hintAdapter.onItemSelected = { position, item ->
                    hintAdapter.select(position)
                    binding!!.edtFileName.setText("")
                    binding!!.edtFileName.setText(item.text)
                }
                viewBinding.recyclerHint.apply {
                    this.layoutManager = layoutManager
                    this.adapter = hintAdapter
                    // Tells RecyclerView that adapter changes don't alter its own size, so item
                    // updates don't force the list to be laid out again.
                    this.setHasFixedSize(true)
                }
                // Only the first ten hints are shown.
                hintAdapter.items.clear()
                // For example, 15 hints leave the first ten, while 4 hints are all kept.
                hintAdapter.items.addAll(hints.take(10))
                hintAdapter.notifyDataSetChanged()
                viewBinding.root
            }
        }
        builder.setView(root)
        return builder.create()
    }

    override fun onDestroyView() {
        // Runs before the superclass teardown, so the handles collected in onCreateDialog are
        // passed to disposables.e each time the view goes away.
        disposables.e()
        super.onDestroyView()
    }

    /**
     * Builds the exception thrown above and names the missing view by its full resource name,
     * which includes the package and the id entry.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
