/*
 * Contract for a view that switches among the four State values; the empty state can come from a
 * view, a layout resource or a text resource.
 */
package vn.velrifen.zip.presentation.widget.state

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import vn.velrifen.zip.R

interface StateLayout {
    enum class State {
        CONTENT, LOADING, EMPTY, ERROR
    }

    fun showContent()

    fun showLoading()

    fun showEmpty(view: View): View

    fun showEmpty(@LayoutRes layoutRes: Int): View

    fun showEmptyDefault(@StringRes emptyTextId: Int): View

    /**
     * By default a retry button labelled btn_retry is shown, with no listener and no message.
     */
    fun showError(message: String? = null, @StringRes buttonText: Int = R.string.btn_retry, showButtonRetry: Boolean = true, retryListener: (() -> Unit)? = null)
}
