/*
 * Keeps a mutable list of items and shows it in a RecyclerView, with one empty-state row when the
 * list is empty and a loading row when the list ends with a LoadingItem. Changes made through the
 * methods notify the RecyclerView. An empty list and the first row added both redraw everything,
 * because the row count jumps between the single empty-state row and real items. Only loading and
 * empty rows are built here; other rows need a subclass.
 */
package vn.velrifen.zip.presentation.widget.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.LayoutEmptyBinding

open class LoadingAdapter(val itemList: MutableList<Any> = mutableListOf()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_LOADING = 1
        const val VIEW_TYPE_NORMAL = 1000
        const val VIEW_EMPTY = 2000
    }

    open fun addItems(list: List<Any>) {
        val start = itemList.size
        itemList.addAll(list)
        // Only the appended range is notified, so existing rows keep their state. An empty list
        // showed one empty-state row, so the first rows redraw the whole list.
        if (start == 0) notifyDataSetChanged() else notifyItemRangeInserted(start, list.size)
    }

    /**
     * Unlike addItems, this redraws every row even when rows are only appended.
     */
    open fun addNewItems(list: List<Any>) {
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        itemList.clear()
        // The cleared list shows the empty-state row.
        notifyDataSetChanged()
    }

    /**
     * position indexes itemList; removing the last item redraws all rows so the empty-state row
     * appears.
     */
    fun removeItem(position: Int) {
        itemList.removeAt(position)
        if (itemList.isEmpty()) notifyDataSetChanged() else notifyItemRemoved(position)
    }

    open fun addLoadingItem() {
        if (!existLoadingItem()) {
            itemList.add(LoadingItem())
            // The new row's index is lastIndex because it is read after the add. On an empty list
            // it takes the empty-state row's place.
            if (itemList.size == 1) notifyDataSetChanged() else notifyItemInserted(itemList.lastIndex)
        }
    }

    /**
     * Only the last element is checked, so a loading row counts only at the end; an empty list
     * gives false.
     */
    fun existLoadingItem(): Boolean {
        return itemList.lastOrNull() is LoadingItem
    }

    open fun removeLoadingItem() {
        if (existLoadingItem()) {
            // The index is kept before removal because lastIndex is one smaller afterwards.
            val lastIndex = itemList.lastIndex
            itemList.removeAt(lastIndex)
            if (itemList.isEmpty()) notifyDataSetChanged() else notifyItemRemoved(lastIndex)
        }
    }

    /**
     * An empty list still reports one row, so position 0 must be handled when no item exists.
     */
    override fun getItemCount(): Int {
        if (itemList.isEmpty()) return 1
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Items other than LoadingItem get the base adapter's default type, 0.
        if (itemList.isEmpty()) return VIEW_EMPTY
        return when {
            itemList[position] is LoadingItem -> VIEW_TYPE_LOADING
            else -> {
                super.getItemViewType(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than loading and empty reaches the exception, including 0 and
        // VIEW_TYPE_NORMAL, so data rows need an override.
        return when (viewType) {
            VIEW_TYPE_LOADING -> LoadMoreHolder.create(parent)
            VIEW_EMPTY -> EmptyHolder.create(parent)
            else -> throw RuntimeException("Unknown view type: $viewType")
        }
    }

    /**
     * Loading rows need no binding; only the empty-state row sets its text.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyHolder) {
            holder.bind()
        }
    }


    class LoadMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): LoadMoreHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_load_more, parent, false)
                return LoadMoreHolder(itemView)
            }
        }
    }

    class EmptyHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        companion object {
            fun create(parent: ViewGroup): EmptyHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_empty, parent, false)
                return EmptyHolder(itemView)
            }
        }

        /**
         * The binding is made once per holder from the inflated view and reused on every bind.
         */
        private var binding: LayoutEmptyBinding = LayoutEmptyBinding.bind(containerView)
        fun bind() {
            binding.container.setText(itemView.context.getString(R.string.message_empty_file))
        }

    }
}
