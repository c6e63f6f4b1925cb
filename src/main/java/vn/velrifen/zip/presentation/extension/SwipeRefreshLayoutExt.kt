/*
 * Gives a SwipeRefreshLayout the app's spinner colour, its refresh callback and its spinner
 * offset.
 */
package vn.velrifen.zip.presentation.extension

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import vn.velrifen.zip.R

fun SwipeRefreshLayout.setupDefault(
    onRefresh: () -> Unit
) {
    setColorSchemeResources(R.color.purple_200)
    setOnRefreshListener {
        onRefresh()
    }
    resources.getDimensionPixelSize(R.dimen.swipe_refresh_offset).let {
        // The spinner starts that many pixels above the top and stops the same distance below it,
        // with no scaling.
        setProgressViewOffset(false, -it, it)
    }
}
