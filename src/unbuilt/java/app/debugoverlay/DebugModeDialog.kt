/*
 * Implements a draggable, collapsible overlay that lists debug log entries in analytics, network
 * and ads sections. Entries come from the state held by the TeldeZa instance. They are narrowed by
 * the selected section and by a case-sensitive substring from the filter field, then handed to a
 * LogAdapter-backed RecyclerView. Section clicks, filter text changes, expanding and onDataChanged
 * callbacks all trigger a refresh; the filter changes arrive through a flow collected only while
 * attached, and the callbacks come from the DebugDataManager the view registers with on attach.
 * Callers must set expandedWidth, expandedHeight and layout params before expanding, since
 * expanding restores exactly those sizes.
 */
package app.debugoverlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DebugModeBinding
import com.telriro.teldeza.TeldeZa
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

@SuppressLint("ClickableViewAccessibility")
internal class DebugModeDialog(context: Context) : FrameLayout(context), DataChangeListener {

    // ---- State / deps ----
    internal var debugDataManager: DebugDataManager? = null

    // ---- View state ----
    private var startY = 0f
    /**
     * Created on attach, then cancelled and cleared on detach, so the filter collector lives only
     * while the view is in a window.
     */
    private var coroutineScope: CoroutineScope? = null;
    /**
     * Set true by show; nothing in this class sets it back to false.
     */
    var shown = false
    /**
     * Last raw touch position, reset on every move so each drag step applies only the distance
     * since the previous event.
     */
    private var startX = 0f
    /**
     * Section whose entries refreshLogs keeps; it starts on analytics and only the three radio
     * buttons change it.
     */
    private var filterType: DataSource = DataSource.ANALYTICS
    /**
     * Size restored on expand; it stays zero until a caller assigns it, and expanding before then
     * gives the overlay zero width or height.
     */
    var expandedWidth = 0
    var expandedHeight = 0
    private var minimized = false


    // ---- Data & adapters ----
    private val logAdapter = LogAdapter()
    /**
     * Mirror of the filter text, fed by afterTextChanged; only its changes matter, because
     * refreshLogs reads the query straight from the EditText.
     */
    private val filterQuery = MutableStateFlow("")

    private val binding: DebugModeBinding


    /**
     * Switches between header-only and full layouts by rewriting the current layout params in
     * place, which keeps the drag margins, then reassigning them so the view relayouts. minimized
     * is stored before the params check, so without params the flag still flips but nothing is
     * resized or refreshed.
     */
    private fun setMinimized(minimize: Boolean) {
        minimized = minimize

        val params = layoutParams ?: return
        if (minimized) {
            binding.content.visibility = View.GONE
            binding.btnToggleExpand.text = "Expand"

            // Make overlay smaller (content height), keep x/y
            params.width = LayoutParams.WRAP_CONTENT
            params.height = LayoutParams.WRAP_CONTENT

            // Subtle background when minimized
            setBackgroundColor(Color.argb(200, 0x3F, 0x51, 0xB5))
        } else {
            binding.content.visibility = View.VISIBLE
            binding.btnToggleExpand.text = "Collapse"

            // Restore saved expanded size and dark background
            params.width = expandedWidth
            params.height = expandedHeight

            setBackgroundColor(Color.argb(200, 0, 0, 0))
            // Logs may have changed while collapsed, so the list is rebuilt on every expand.
            refreshLogs()
        }
        layoutParams = params
    }

    /**
     * Always expands; the extra refreshLogs covers the case where setMinimized returned early for
     * lack of layout params and so refreshed nothing.
     */
    fun show() {
        visibility = VISIBLE
        shown = true
        setMinimized(false)
        if (minimized) return

        refreshLogs()
    }

    /**
     * Rebuilds the visible list from scratch on each call. It keeps entries whose type matches
     * filterType, then, when the trimmed filter text is not empty, only those whose message
     * contains it, matched case-sensitively. For example, with NETWORK selected and the filter "
     * GET ", only network entries whose message contains "GET" are shown.
     */
    private fun refreshLogs() {
        // The value is cast unchecked, so a state of any other type throws ClassCastException
        // here.
        val state = TeldeZa.getInstance().k.value as DebugState

        var list = when (filterType) {
            DataSource.ANALYTICS -> {
                state.logs.filter { it.type == LogType.ANALYTICS }
            }
            DataSource.NETWORK -> {
                state.logs.filter { it.type == LogType.NETWORK }
            }
            DataSource.ADS -> {
                state.logs.filter { it.type == LogType.ADS }
            }
        }

        val q = binding.edtFilter.text.toString().trim()
        if (q.isNotEmpty()) {
            list = list.filter { it.message.contains(q) }
        }
        logAdapter.submitList(list)
        // scroll to bottom
        binding.logsList.post { binding.logsList.scrollToPosition(logAdapter.itemCount - 1) }
    }


    /**
     * Each attach builds a fresh main-thread scope whose collector reruns refreshLogs when the
     * filter changes; the SupervisorJob keeps a failing child from cancelling the scope.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val job = SupervisorJob()
        coroutineScope = CoroutineScope(Dispatchers.Main + job)

        // The emitted value is ignored. distinctUntilChanged runs before trim, so adding a
        // trailing space still triggers a refresh even though the query actually used is
        // unchanged.
        coroutineScope?.launch {
            filterQuery
                .debounce(1.milliseconds)
                .distinctUntilChanged()
                .map { it.trim() }
                .collectLatest {
                    refreshLogs()
                }
        }
        // Registration happens only if debugDataManager was assigned before attach; assigning it
        // later has no effect until the next attach.
        debugDataManager?.addListener(this)

        if (!minimized) {
            refreshLogs()
        }
    }

    /**
     * post queues the refresh on the view's UI thread, so the adapter is only touched there,
     * whichever thread reports the change.
     */
    override fun onDataChanged() {
        post {
            refreshLogs()
        }

    }

    /**
     * Cancelling stops the filter collector, and removing the listener stops onDataChanged
     * refreshes, so a detached overlay does no refresh work until it is reattached.
     */
    override fun onDetachedFromWindow() {
        coroutineScope?.cancel()
        coroutineScope = null
        debugDataManager?.removeListener(this)
        super.onDetachedFromWindow()
    }

    // Looks up a view of the inflated layout, failing with the resource name when it is missing
    private fun <T : View> View.requireView(id: Int): T =
        findViewById(id) ?: throw NullPointerException(
            "Missing required view with ID: " + resources.getResourceName(id)
        )


    /**
     * Inflates the layout without attaching it and adds it as the only child. It then checks that
     * every required view exists and wires up the list, clicks, filter and dragging.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_debug_mode, this, false)
        addView(view)
        val btnAds = view.requireView<RadioButton>(R.id.btnAds)
        val btnAnalytic = view.requireView<RadioButton>(R.id.btnAnalytic)
        val btnClearAll = view.requireView<Button>(R.id.btnClearAll)
        val btnExportAll = view.requireView<Button>(R.id.btnExportAll)
        val btnNetwork = view.requireView<RadioButton>(R.id.btnNetwork)
        val btnToggleExpand = view.requireView<Button>(R.id.collapse_expand_button)
        val content = view.requireView<ConstraintLayout>(R.id.content)
        val edtFilter = view.requireView<EditText>(R.id.edtFilter)
        // The header row and section group are looked up only so that inflation fails at once if
        // they are missing; they are not kept.
        view.requireView<LinearLayout>(R.id.header_row)
        val logsList = view.requireView<RecyclerView>(R.id.logsList)
        view.requireView<RadioGroup>(R.id.sections)
        binding = DebugModeBinding(
            btnAds = btnAds,
            btnAnalytic = btnAnalytic,
            btnClearAll = btnClearAll,
            btnExportAll = btnExportAll,
            btnNetwork = btnNetwork,
            btnToggleExpand = btnToggleExpand,
            content = content,
            edtFilter = edtFilter,
            logsList = logsList
        )
        setBackgroundColor(Color.argb(200, 0, 0, 0))
        isClickable = true; isFocusable = true

        // RecyclerView
        binding.logsList.layoutManager = LinearLayoutManager(context)
        binding.logsList.adapter = logAdapter

        // Clicks
        binding.btnToggleExpand.setOnClickListener { toggleMinimized() }
        // Refreshes right after the TeldeZa call so the list reflects whatever state that call
        // leaves behind.
        binding.btnClearAll.setOnClickListener {
            TeldeZa.getInstance().n()
            refreshLogs()
        }
        binding.btnExportAll.setOnClickListener { exportAll(context) }

        // Log sections
        binding.btnAnalytic.setOnClickListener {
            filterType = DataSource.ANALYTICS; refreshLogs()
        }
        binding.btnNetwork.setOnClickListener { filterType = DataSource.NETWORK; refreshLogs() }
        binding.btnAds.setOnClickListener { filterType = DataSource.ADS; refreshLogs() }

        // Filter
        binding.edtFilter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Only the final text is forwarded; the flow decides when to refresh.
            override fun afterTextChanged(s: Editable?) {
                filterQuery.value = s?.toString() ?: ""
            }
        })

        // Dragging moves the whole overlay by changing its FrameLayout margins. Returning true for
        // ACTION_DOWN keeps the move events of the gesture coming to this listener.
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.rawX
                    startY = event.rawY
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Layout params of any other type end the gesture without moving the overlay.
                    val lp = layoutParams as? FrameLayout.LayoutParams ?: return@setOnTouchListener false
                    // Adds the finger's movement since the last event to the margin. Moving from
                    // rawX 100 to 130 with leftMargin 50 gives 80, and startX becomes 130 so the
                    // next step starts from there.
                    val newX = (event.rawX - startX).toInt() + (lp.leftMargin)
                    val newY = (event.rawY - startY).toInt() + (lp.topMargin)
                    lp.leftMargin = newX
                    lp.topMargin = newY
                    layoutParams = lp
                    startX = event.rawX
                    startY = event.rawY
                    true
                }
                else -> false
            }
        }
    }

    companion object {
        /**
         * Flips the collapsed state; only the toggle button's click handler calls it.
         */
        private fun DebugModeDialog.toggleMinimized() {
            setMinimized(!minimized)
        }
    }
}
