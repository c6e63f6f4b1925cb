/*
 * Shows photo items in a RecyclerView grid, each row with a selection check. Rows are bound from
 * items. The check icon forwards taps through SelectButtonClick with the click listener, and the
 * whole row forwards them through PhotoItemClick. toggleSelected flips one item's flag by file
 * path and redraws only that row.
 */
package app.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.CheckCallback
import databinding.PhotoItemBinding
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import imaging.loadImageFromPath
import model.AudioItem
import ui.throttledClicks

class PhotoAdapter : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {
    val items = mutableListOf<AudioItem>()
    var clickListener: ItemSelectHandler? = null
    var checkListener: CheckCallback? = null

    fun toggleSelected(path: String) {
        // Matches the first item with this path; an unknown path changes nothing.
        val currentIndex = items.indexOfFirst { it.file.path == path }
        if (currentIndex != -1) {
            val current = items[currentIndex]
            current.isSelected = !current.isSelected
            notifyItemChanged(currentIndex)
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val item = items[position]
        // Copied into a local so that each bound row keeps the listener that was set at bind time.
        val clickListener = clickListener
        val context = holder.itemView.context

        with(holder.binding) {
            checkView.setImageResource(if (item.isSelected) R.drawable.ic_checked else R.drawable.ic_check_normal)
            checkView.throttledClicks(SelectButtonClick(clickListener, item, position))
            val space8dp = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
            photoView.loadImageFromPath(item.file.path, space8dp)
            holder.itemView
                .throttledClicks(PhotoItemClick(this@PhotoAdapter, position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PhotoViewHolder {
        val binding = PhotoItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_photo, parent, false
            )
        )
        val holder = PhotoViewHolder(binding.root)
        // binding is lateinit, so it must be set here before onBindViewHolder reads it.
        holder.binding = PhotoItemBinding.bind(holder.itemView)
        return holder
    }

    class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var binding: PhotoItemBinding
    }
}
