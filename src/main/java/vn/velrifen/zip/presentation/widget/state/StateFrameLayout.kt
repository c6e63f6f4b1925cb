package vn.velrifen.zip.presentation.widget.state

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import vn.velrifen.zip.R

class StateFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    //region Properties
    //region Variables
    private var loadingView: View? = null
    private var emptyView: View? = null
    /**
     * Assigning this directly does not update the views. Use the show functions instead.
     */
    var currentState: LoadState = LoadState.CONTENT
    /**
     * Looked up among this layout's children on first access.
     */
    private val btnRetry: TextView by lazy { findViewById(R.id.btnRetry) }
    private val tvMessage: TextView by lazy { findViewById(R.id.tvMessage) }
    //endregion
    //endregion

    //region Private functions
    private fun updateViewVisibility() {
        // Only hides overlays that do not match the state. Showing is left to the caller.
        if (currentState != LoadState.LOADING) {
            loadingView?.visibility = View.GONE
        }
        if (currentState != LoadState.EMPTY) {
            emptyView?.visibility = View.GONE
        }
    }
    //endregion

    //region Public functions
    /** Show content
     */
    fun showContent() {
        currentState = LoadState.CONTENT
        updateViewVisibility()
    }

    /** Show list is empty
     * @param textDisplay Text display
     */
    @SuppressLint("InflateParams")
    fun showEmptyDefault(textDisplay: Int) {
        // A new view is inflated only when no empty view exists yet. The text is set on it before
        // it is attached below.
        val newEmptyView by lazy {
            LayoutInflater.from(context)
                .inflate(
                    R.layout.layout_empty,
                    null,
                    false
                )
                .apply {
                    // The safe call skips the text when the layout has no such TextView.
                    findViewById<TextView>(R.id.container)?.setText(textDisplay)
                }
        }

        currentState = LoadState.EMPTY
        updateViewVisibility()

        // An existing empty view is reused, given the new text and made visible. Otherwise the
        // inflated container is kept and added to fill the frame.
        emptyView?.apply {
            findViewById<TextView>(R.id.container)?.setText(textDisplay)
            visibility = View.VISIBLE
        } ?: emptyView.apply {
            newEmptyView.findViewById<View>(R.id.container).apply {
                emptyView = this

                // The tag records which state this overlay belongs to.
                tag = LoadState.EMPTY

                addView(
                    this,
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
    }

    /** Show loading
     */
    fun showLoading() {
        // The early return avoids repeating work when already loading.
        if (currentState == LoadState.LOADING) return
        currentState = LoadState.LOADING
        updateViewVisibility()
        // Reuses the loading view after the first call. Otherwise it inflates one and adds it to
        // fill the frame.
        loadingView?.apply { visibility = View.VISIBLE } ?: loadingView.apply {
            LayoutInflater.from(context)
                .inflate(
                    R.layout.layout_loading,
                    null,
                    false
                )
                .findViewById<View>(R.id.container)
                .apply {
                    loadingView = this
                    tag = LoadState.LOADING
                    addView(
                        this,
                        LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT
                        )
                    )
                }
        }
    }
    //endregion
}
