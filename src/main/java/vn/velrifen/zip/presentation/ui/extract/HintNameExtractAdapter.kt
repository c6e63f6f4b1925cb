/*
 * Shows a list of name hints in a RecyclerView, with at most one of them highlighted as selected.
 * The owner fills the list with addItems, listens for taps through onItemClick and then calls
 * updateItem with the tapped position to move the highlight. Each change redraws every row. The
 * selection is stored on the mutable ItemHint objects themselves rather than in the adapter.
 */
package vn.velrifen.zip.presentation.ui.extract

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.LayoutHintExtractNameBinding
import vn.velrifen.zip.presentation.extension.click

class HintNameExtractAdapter(
    private val items: MutableList<ItemHint> = mutableListOf()
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the owner and called with the row's position and item on a tap; while it is null,
     * taps do nothing.
     */
    var onItemClick: ((position: Int, item: ItemHint) -> Unit)? = null

    fun addItems(list: List<ItemHint>) {
        // Clearing first makes the adapter's list match the given list exactly instead of
        // appending to it; every row is then redrawn because no diff is computed.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates HintViewHolder, so this check always passes.
        if (holder is HintViewHolder) {
            items[position].let { item ->
                holder.bind(item)
                // The position and item passed to onItemClick are the ones captured when this row
                // was last bound.
                holder.itemView.click {
                    onItemClick?.invoke(position, item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HintViewHolder.create(parent)
    }

    private class HintViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        companion object {
            fun create(parent: ViewGroup): HintViewHolder {
                val binding = LayoutHintExtractNameBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return HintViewHolder(binding.root)
            }
        }

        /**
         * Binds to the views that create already inflated, so the layout is not inflated a second
         * time.
         */
        private val binding = LayoutHintExtractNameBinding.bind(containerView)
        fun bind(item: ItemHint) {
            val context = itemView.context
            binding.tvHintExtractName.text = item.name

            // Selection changes both the text color and the border drawable, so both must be set
            // in each branch when a row view is reused.
            if (item.isSelected) {
                binding.tvHintExtractName.setTextColor(context.getColor(R.color.colorRed2))
                binding.root.setBackgroundResource(R.drawable.border_hint_extract_name_selected)
            } else {
                binding.tvHintExtractName.setTextColor(context.getColor(R.color.colorGray1))
                binding.root.setBackgroundResource(R.drawable.border_hint_extract_name)
            }

        }
    }

    fun updateItem(position: Int) {
        // Marks only the given index as selected. For example, position 2 in a list of four gives
        // false, false, true, false, and a position outside the list clears every selection.
        items.forEachIndexed { i, item ->
            item.isSelected = i == position
        }

        notifyDataSetChanged()
    }

    data class ItemHint(
        var isSelected: Boolean,
        val name: String
    )
}
