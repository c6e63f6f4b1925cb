/*
 * Shows audio files as rows with a check icon, the name and a formatted duration. The rows are
 * backed by the public mutable audioItems list, which callers clear and refill before notifying.
 * Tapping the icon passes the item and its position to selectionListener, and tapping the row
 * passes the file path to pathListener. toggleSelection flips one item's flag by path and redraws
 * only that row.
 */
package audio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.audio.model.AudioItem
import app.util2.TimeFormatter
import app.ui.util.ViewUtils
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import hn.zip.unzip.compressfile.extractfile.compressfolder.databinding.ItemAudioBinding

class AudioAdapter(initialCapacity: Int) : RecyclerView.Adapter<AudioAdapter.AudioViewHolder>() {
    val audioItems: MutableList<AudioItem> = ArrayList()

    var selectionListener: AudioSelectionHandler? = null
    var pathListener: AudioActionListener? = null

    fun toggleSelection(path: String) {
        // Only the first item with a matching path is flipped, and an unknown path changes
        // nothing.
        val index = audioItems.indexOfFirst { it.fileItem.path == path }
        if (index != -1) {
            audioItems[index].isSelected = !audioItems[index].isSelected
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = audioItems.size

    override fun onBindViewHolder(viewHolder: AudioViewHolder, index: Int) {
        val data = audioItems[index]
        val selectionListener = selectionListener
        val file = data.fileItem
        val context = viewHolder.itemView.context
        val binding = viewHolder.binding
        val selectionListenerResolved = selectionListener
        val checkIconRes = if (data.isSelected) R.drawable.ic_checked else R.drawable.ic_check_normal
        binding.checkIcon.setImageResource(checkIconRes)
        // The position captured here is the bind-time one, and it is passed along with the item
        // object that was bound.
        ViewUtils.throttledClicks(binding.checkIcon) { selectionListenerResolved?.invoke(data, index) }
        binding.name.text = file.name
        binding.duration.text = TimeFormatter.formatDuration(file.duration)
        // Unlike the icon click, this reads audioItems[index] at tap time, so it uses whichever
        // item sits at that position then.
        ViewUtils.throttledClicks(viewHolder.itemView) { pathListener?.invoke(audioItems[index].fileItem.path) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AudioViewHolder {
        val root: LinearLayoutCompat = ItemAudioBinding.bind(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_audio, viewGroup, false)
        ).root
        val holder = AudioViewHolder(root)
        // Must be set here because binding is lateinit and onBindViewHolder reads it for every
        // row.
        holder.binding = ItemAudioBinding.bind(holder.itemView)
        return holder
    }

    class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            val viewType: Int = 0
        }

        lateinit var binding: ItemAudioBinding
    }
}
