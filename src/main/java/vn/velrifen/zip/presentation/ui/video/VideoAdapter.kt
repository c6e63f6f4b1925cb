/*
 * Shows a list of videos in a RecyclerView, each paired with a checked flag. addItems replaces the
 * whole list and marks an item checked when a selected entry has the same path. updateItem flips
 * one item's flag by path and updateAllItem clears every flag; both then ask the view to redraw.
 * Each holder draws the checkbox, name, rounded thumbnail and formatted duration. A tap on the
 * checkbox goes to onItemClick, and a tap on the rest of the row goes to openFileClick with the
 * item's path.
 */
package vn.velrifen.zip.presentation.ui.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemVideoBinding
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileDataState
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.formatVideoTime
import vn.velrifen.zip.presentation.extension.loadRoundImage

class VideoAdapter(private val items: MutableList<FileDataState> = mutableListOf()) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    var onItemClick: ((FileDataState, Int) -> Unit)? = null
    var openFileClick: ((String) -> Unit)? = null

    /**
     * Clears and rebuilds the list, so an empty input leaves no rows. An item is checked if any
     * entry in listFileSelected has its path, so duplicate entries change nothing. For example, a
     * video at "/v/a.mp4" is checked when one selected entry has that exact path string.
     */
    fun addItems(items: List<FileData>, listFileSelected: List<FileSelectedEntity>) {
        this.items.clear()
        this.items.addAll(items.map {
            FileDataState(listFileSelected.findLast { fs ->
                fs.path == it.path
            } != null, it)
        })
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    fun getListItemSelected() = items.filter { it.isChecked }.map { it.fileData }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(items[position], position, onItemClick)
        // The row listener looks up the item by the position captured at bind time, not by the
        // holder's current position.
        holder.itemView.click {
            openFileClick?.invoke(items[position].fileData.path)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder = VideoViewHolder.create(parent)

    /**
     * Unchecks every item and redraws the whole list, whatever was selected before.
     */
    fun updateAllItem() {
        items.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }

    /**
     * Flips the flag instead of setting it, so two calls for the same path return it to its first
     * state. Only the first item with that path is changed, and an unknown path does nothing.
     */
    fun updateItem(path: String) {
        val index =  items.indexOfFirst { it.fileData.path == path }
        if (index != -1) {
            items[index].apply {
                this.isChecked = !this.isChecked
            }
            notifyItemChanged(index)
        }
    }

    class VideoViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        companion object {
            fun create(parent: ViewGroup): VideoViewHolder = VideoViewHolder(ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }

        private val binding: ItemVideoBinding = ItemVideoBinding.bind(containerView)

        /**
         * The checkbox handler receives the same FileDataState object that is stored in the
         * adapter list, so a change to isChecked there also changes the list entry.
         */
        fun bind(videoData: FileDataState, position: Int, onItemClick: ((FileDataState, Int) -> Unit)?) {
            val context = itemView.context
            binding.iconCheckbox.setImageResource(if (videoData.isChecked) R.drawable.ic_checked else R.drawable.ic_check_normal)
            binding.iconCheckbox.click {
                onItemClick?.invoke(videoData, position)
            }
            binding.tvFileName.text = videoData.fileData.name
            val radius = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
            binding.imgPhoto.loadRoundImage(videoData.fileData.path, radius)
            binding.tvTimeVideo.text = videoData.fileData.duration.formatVideoTime()
        }
    }
}
