package vn.velrifen.zip.presentation.ui.management

import a0.d0_2
import actions.TeldeZaCallback
import actions.FileSelectedAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extract.BaseActivity
import callbacks.ToolbarClickAction
import com.telriro.ads.banner.PhShimmerBannerAdView
import com.telriro.teldeza.d_2
import data.FileRepository
import databinding.ManagementBinding
import databinding.ToolbarBinding
import app.selectedfiles.FileSelectedEntity
import app.util4.i_2
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import lifecycle.ActivityLifecycleListener
import listeners.OnFileSelectedListener
import logging.AppLogger
import selection.DeselectAllAction
import uiutil.ScreenSetup
import app.ui.util.ViewUtils

/**
 * Lists the files currently selected in the repository, shows how many there are, and offers a
 * single action to deselect them all.
 */
class ManagementActivity : BaseActivity() {

    private lateinit var binding: ManagementBinding
    private lateinit var fileSelectedAdapter: FileSelectedAdapter
    /**
     * Resolved on first use, which is inside loadSelectedFiles during onCreate, and the lazy guard
     * is synchronized.
     */
    private val repository: FileRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        d0_2.d(this).b(FileRepository::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ew.e_2.a(this)
        // Inflated with no parent, so nothing is attached until setContentView. The root must be a
        // ConstraintLayout or the cast below throws.
        val view = layoutInflater.inflate(R.layout.fragment_management, null, false)
        // Id of the first required child view that is missing from the layout
        var missingId = R.id.bottom_banner
        // missingId is updated before each lookup, so if one fails the exception names the first
        // absent view. The banner is only checked for presence and is not kept in the binding.
        if (i_2.c<PhShimmerBannerAdView>(R.id.bottom_banner, view) != null) {
            missingId = R.id.btnDeselectAll
            val btnDeselectAll = i_2.c<AppCompatTextView>(R.id.btnDeselectAll, view)
            if (btnDeselectAll != null) {
                missingId = R.id.rcvManagement
                val rcvManagement = i_2.c<RecyclerView>(R.id.rcvManagement, view)
                if (rcvManagement != null) {
                    missingId = R.id.toolBar
                    val toolBarView = i_2.c<View>(R.id.toolBar, view)
                    if (toolBarView != null) {
                        val toolBar = ToolbarBinding.bind(toolBarView)
                        missingId = R.id.tvNumberItemSelected
                        val tvNumberItemSelected =
                            i_2.c<AppCompatTextView>(R.id.tvNumberItemSelected, view)
                        if (tvNumberItemSelected != null) {
                            val layout = view as ConstraintLayout
                            // binding must be assigned before loadSelectedFiles, because
                            // updateSelectedCount reads the lateinit binding and would throw if it
                            // were unset.
                            binding = ManagementBinding(
                                layout,
                                btnDeselectAll,
                                rcvManagement,
                                toolBar,
                                tvNumberItemSelected
                            )
                            setContentView(layout)
                            ScreenSetup.setUp(this)
                            binding.toolBar.tvTitleToolBar.text = getString(R.string.text_management)
                            disposables.b(
                                ViewUtils.throttledClicks(
                                    binding.toolBar.imgBackToolBar,
                                    ToolbarClickAction(this, 3)
                                )
                            )
                            disposables.d(
                                ViewUtils.throttledClicks(binding.btnDeselectAll, DeselectAllAction(this, 1))
                            )

                            val selectedAdapter = FileSelectedAdapter(0)
                            selectedAdapter.listener = OnFileSelectedListener(selectedAdapter, this)
                            // This must be assigned before loadSelectedFiles, because its
                            // subscriber reads fileSelectedAdapter.
                            fileSelectedAdapter = selectedAdapter
                            val mLayoutManager = LinearLayoutManager(this)
                            binding.rcvManagement.apply {
                                layoutManager = mLayoutManager
                                adapter = fileSelectedAdapter
                                // Adapter updates never resize the RecyclerView itself.
                                setHasFixedSize(true)
                            }

                            // This runs last, after binding and the adapter both exist.
                            loadSelectedFiles()
                            return
                        }
                    }
                }
            }
        }
        // This is reached only when a required view is missing. missingId names the view that
        // failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Each emission replaces the whole list and updates the counter. An empty list clears the rows
     * and shows a count of 0. Errors are only logged, and the list keeps its last contents.
     */
    private fun loadSelectedFiles() {
        val observable = repository.getSelectedFiles()
            .d(ao.a_2.b)
            .b(kn.a_2.a())
        val observer = rn.d_2<List<FileSelectedEntity>>(
            on.d_2 { list ->
                val count = list.size
                updateSelectedCount(this, count)
                val items = fileSelectedAdapter.items
                // The list is cleared before it is refilled, so items dropped from the selection
                // disappear instead of accumulating.
                items.clear()
                items.addAll(list)
                fileSelectedAdapter.notifyDataSetChanged()
            },
            on.d_2<Throwable> { e -> AppLogger.instance.error(e) }
        )
        observable.a(observer)
        // The subscription is tied to the activity's disposables.
        disposables.b(observer)
    }

    /**
     * The flag and the lifecycle listener are set up before finish(), so they are already in place
     * while this activity is torn down.
     */
    override fun navigateBack() {
        val teldeZa = d_2.a_2.a()
        teldeZa.s.h = true
        val callback = TeldeZaCallback(teldeZa, 0)
        val activityName = ManagementActivity::class.simpleName
        application.registerActivityLifecycleCallbacks(
            ActivityLifecycleListener(this, activityName, callback)
        )
        finish()
    }

    companion object {
        const val defaultCount = 0

        @JvmStatic
        fun updateSelectedCount(activity: ManagementActivity, count: Int) {
            // Only a count of exactly 1 uses the singular form, and 0 takes the plural. For
            // example, a count of 3 gives "<text_selected> 3 <items>".
            val strItem =
                if (count == 1) activity.getString(R.string.item) else activity.getString(
                    R.string.items
                )
            activity.binding.tvNumberItemSelected.text =
                String.format(
                    "%s %s %s",
                    activity.getString(R.string.text_selected),
                    count.toString(),
                    strItem
                )
        }
    }
}
