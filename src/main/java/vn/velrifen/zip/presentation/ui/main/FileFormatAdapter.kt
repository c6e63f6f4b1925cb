/*
 * Shows a list of FileFormat entries as rows with an icon and a label in a RecyclerView, and
 * reports taps through a callback. addItems swaps in a whole new list and redraws every row.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it and attaches the click handler.
 * The handler reads onItemClick only when the row is tapped, so the callback can be set before or
 * after the items appear.
 */
package vn.velrifen.zip.presentation.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import vn.velrifen.zip.databinding.ItemFileFormatesBinding
import vn.velrifen.zip.domain.entity.FileFormat
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.loadImage

class FileFormatAdapter(private val items: MutableList<FileFormat> = mutableListOf()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looked up at tap time. While it is null, a tap does nothing.
     */
    var onItemClick: ((FileFormat) -> Unit)? = null

    /**
     * Replaces the list rather than appending to it: old entries are cleared first, then every row
     * is redrawn because no per-item change is reported.
     */
    fun addItems(items: List<FileFormat>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FileFormatViewHolder -> {
                val item = items[position]
                holder.bind(item)
                // Set again on each bind, so a recycled row's handler always refers to the item
                // now at its position, not the one it showed before.
                holder.itemView.click {
                    onItemClick?.invoke(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FileFormatViewHolder.create(parent)
    }

    private class FileFormatViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        private var binding: ItemFileFormatesBinding = ItemFileFormatesBinding.bind(containerView)

        fun bind(fileFormat: FileFormat) {
            binding.apply {
                fileFormat.let { file ->
                    val context = itemView.context

                    imgIconFile.loadImage(file.icon)
                    // The name field holds a string resource id, which is resolved with the row's
                    // own context.
                    tvNameFile.text = context.getString(file.name)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): FileFormatViewHolder {
                val binding = ItemFileFormatesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return FileFormatViewHolder(binding.root)
            }
        }
    }
}
