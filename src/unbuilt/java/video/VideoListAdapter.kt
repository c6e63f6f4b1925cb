/*
 * Binds a list of AudioItem entries to grid rows and flips an item's selection by file path.
 * VideoListConsumer fills videoList and calls notifyDataSetChanged. The fragment sets the two
 * listeners.
 */
package video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemVideoBinding
import extensions.throttledClicks
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import model.AudioItem
import utils.formatDuration
import utils.loadImageFromPath

class VideoListAdapter : RecyclerView.Adapter<VideoListAdapter.VideoViewHolder>() {

    var selectionListener: ((AudioItem, Int) -> Unit)? = null
    var longClickListener: ((AudioItem, Int) -> Unit)? = null
    val videoList: MutableList<AudioItem> = mutableListOf()

    fun toggleSelection(path: String) {
        // Only the first item with a matching path is flipped; a path not in the list leaves
        // everything unchanged.
        val index = videoList.indexOfFirst { it.file.path == path }
        if (index != -1) {
            videoList[index].selected = !videoList[index].selected
            notifyItemChanged(index)
        }
    }

    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemVideoBinding
        companion object { const val viewType = 0 }
    }

    override fun getItemCount(): Int = videoList.size

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val item = videoList[position]
        // The listener is read once at bind time, so a listener assigned later takes effect only
        // after the row is bound again.
        val listener = selectionListener
        val file = item.file
        val context = holder.itemView.context

        holder.binding.apply {
            check.setImageResource(
                if (item.selected) R.drawable.ic_checked else R.drawable.ic_check_normal
            )
            // The check icon passes the item and position captured when the row was bound.
            check.throttledClicks { listener?.invoke(item, position) }
            name.text = file.name
            val thumbSize = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
            thumbnail.loadImageFromPath(file.path, thumbSize)
            duration.text = formatDuration(file.duration)
        }

        // The row click looks up videoList at the position captured at bind time and calls
        // longClickListener.
        holder.itemView.throttledClicks { longClickListener?.invoke(videoList[position], position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        return VideoViewHolder(view).apply {
            // The binding is lateinit, so it must be set here before onBindViewHolder reads it.
            binding = ItemVideoBinding.bind(this.itemView)
        }
    }
}
