/*
 * Bottom sheet that lists files in a RecyclerView and offers a compress button. onCreateView
 * builds binding from four required views. onViewCreated then wires the list to fileAdapter,
 * attaches ItemSelectionListener and a throttled CompressClickAction, and starts observeFiles. The
 * observer created there is kept in disposables, which onDestroyView passes to e().
 */
package app.archive.passworddialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actions.CompressDialogShower
import actions.DuplicateFileAdapter
import app.data.FileRepository
import app.databinding.CheckFileSameDialogBinding
import app.ui.util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import hn.zip.unzip.compressfile.extractfile.compressfolder.R

class CheckFileSameDialog : BottomSheetDialogFragment(), ot.a_2 {

    /**
     * Resolved on first access, which happens in observeFiles; SYNCHRONIZED makes concurrent first
     * accesses share one instance.
     */
    private val viewModel: FileRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val component: Any = this
        // Use the component's own scope when it has one, otherwise the root scope
        val scope = if (component is ot.b_2) component.scope else ot.a_2.b().c.b
        scope.b<FileRepository>(FileRepository::class, null, null)
    }
    var itemAdapter: CompressDialogShower? = null
    var binding: CheckFileSameDialogBinding? = null
    private val disposables = mn.a_2()
    val fileAdapter: DuplicateFileAdapter by lazy { DuplicateFileAdapter() }
    val files = ArrayList<Any>()

    /**
     * Values go to ObserveFilesConsumer and errors to ErrorLogConsumer through one observer, which
     * is then registered in disposables.
     */
    fun observeFiles() {
        val single = viewModel.files()
            .d(ao.a_2.b)
            .b(kn.a_2.a())
        val observer = rn.d_2(ObserveFilesConsumer(this), ErrorLogConsumer)
        single.a(observer)
        disposables.b(observer)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetTransparentBgTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.layout_check_file_same_dialog, container, false)
        // A missing view fails at once with the resource's name instead of leaving a null inside
        // binding.
        val btnCompress = g1.i_2.c(R.id.btnCompress, rootView) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.btnCompress))
        val recyclerFile = g1.i_2.c(R.id.recyclerFile, rootView) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.recyclerFile))
        val tvOk = g1.i_2.c(R.id.tvOk, rootView) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvOk))
        val tvTitleFileName = g1.i_2.c(R.id.tvTitleFileName, rootView) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvTitleFileName))
        // The inflated root must be a FrameLayout; any other root type makes this cast throw
        // ClassCastException.
        val root = rootView as FrameLayout
        binding = CheckFileSameDialogBinding(
            root = root,
            btnCompress = btnCompress,
            recyclerFile = recyclerFile,
            tvOk = tvOk,
            tvTitleFileName = tvTitleFileName
        )
        return root
    }


    override fun onDestroyView() {
        // Called before super.onDestroyView, so disposables is handled while binding and the views
        // still exist.
        disposables.e()
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding!! relies on onCreateView having run first, which the fragment lifecycle ensures
        // before onViewCreated.
        binding!!.recyclerFile.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CheckFileSameDialog.fileAdapter
            // A null animator means list updates appear without the default change animations.
            itemAnimator = null
        }
        fileAdapter.listener = ItemSelectionListener(this)

        ViewUtils.throttledClicks(
            binding!!.btnCompress,
            CompressClickAction(this)
        )

        // Started last, so the adapter and listener are already attached before the subscription
        // is made.
        observeFiles()
    }
}
