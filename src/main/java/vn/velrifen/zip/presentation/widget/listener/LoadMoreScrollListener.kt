/*
 * Calls a page callback when a RecyclerView scrolled downward nears the end of its items. On each
 * scroll it checks whether the list is near its end. It then uses previousTotal to tell whether
 * new items arrived, raising currentPage when they did. isLoading is set on each callback and
 * cleared only after the count grows, so each page is asked for once; resetState restores the
 * starting values.
 */
package vn.velrifen.zip.presentation.widget.listener

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class LoadMoreScrollListener(private val layoutManager: RecyclerView.LayoutManager,
        private val loadMoreListener: ((currentPage: Int) -> Unit)? = null, visibleThreshold: Int = 5) : RecyclerView.OnScrollListener() {

    companion object {
        const val PAGE_BEGIN = 1
        const val PAGE_SIZE = 50
    }

    var currentPage = 0
    var firstVisibleItem = 0
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var previousTotal = 0
    private var isLoading = true
    private var visibleThreshold = visibleThreshold

    init {
        if (layoutManager is GridLayoutManager) {
            // The threshold counts rows, so the default of 5 with 3 spans becomes 15 items.
            this.visibleThreshold *= layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            this.visibleThreshold *= layoutManager.spanCount
        }
    }

    private fun findLastVisibleItemPos(manager: RecyclerView.LayoutManager?): Int {
        return when (manager) {
            is StaggeredGridLayoutManager -> {
                // Each span reports its own last position; the largest one is the last visible
                // item overall.
                val lastVisibleItemPositions = manager.findLastVisibleItemPositions(null)
                lastVisibleItemPositions.maxOrNull() ?: -1
            }
            is GridLayoutManager -> {
                manager.findLastVisibleItemPosition()
            }
            is LinearLayoutManager -> {
                manager.findLastVisibleItemPosition()
            }
            else -> -1
        }
    }

    /**
     * Staggered spans with no visible item report a negative position, which is dropped before
     * taking the smallest; the result is -1 when none remain or the manager type is not handled.
     */
    private fun findFirstVisibleItemPos(manager: RecyclerView.LayoutManager): Int {
        return when (manager) {
            is StaggeredGridLayoutManager ->
                manager.findFirstVisibleItemPositions(null).filter { it >= 0 }.minOrNull() ?: -1
            is LinearLayoutManager -> manager.findFirstVisibleItemPosition()
            else -> -1
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (loadMoreListener != null) {
            visibleItemCount = recyclerView.childCount
            totalItemCount = layoutManager.itemCount
            // This supports linear, grid and staggered grid layout managers.
            firstVisibleItem = findFirstVisibleItemPos(layoutManager)

            // With 50 items and 10 views on screen, the first visible index must be at least 39
            // before anything else runs.
            if (totalItemCount - visibleItemCount <= firstVisibleItem + 1 && dy > 0) {
                val manyItemCount = layoutManager.itemCount
                // Fewer items than before means the list was reset
                if (manyItemCount < previousTotal) {
                    currentPage = 0
                    previousTotal = manyItemCount
                    if (manyItemCount == 0) {
                        isLoading = true
                    }
                }
                // The count must grow by two or more past previousTotal: going from 50 to 100
                // raises the page, while 51 (one extra row) does not.
                if (isLoading && manyItemCount - 1 > previousTotal) {
                    currentPage++
                    isLoading = false
                    previousTotal = manyItemCount
                }
                // No other request is made while isLoading is true, which lasts until the count
                // grows again.
                if (!isLoading && findLastVisibleItemPos(layoutManager) + 1
                        + visibleThreshold >= manyItemCount) {
                    loadMoreListener.invoke(currentPage)
                    isLoading = true
                }
            }
        }
    }

    /**
     * After this the next growth of the list is counted as page 1 again.
     */
    fun resetState() {
        currentPage = 0
        previousTotal = 0
        isLoading = true
    }
}
