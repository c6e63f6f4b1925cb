/*
 * Shows audio files in a RecyclerView, each paired with a checked flag that drives its checkbox
 * icon. addItems rebuilds the whole list from file data and stored selections. updateItem and
 * updateAllItem then change those flags in place and redraw. A checkbox tap is passed to
 * onItemClick with the item and its position, and a tap elsewhere on the row passes the file path
 * to openFileClick. The adapter changes no state on either tap and leaves that to its owner.
 */
package vn.velrifen.zip.presentation.ui.audio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemAudioBinding
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileDataState
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.formatVideoTime
import android.view.View

class AudioAdapter(private val items: MutableList<FileDataState> = mutableListOf()) :
    RecyclerView.Adapter<AudioAdapter.AudioViewHolder>() {

    var onItemClick: ((FileDataState, Int) -> Unit)? = null
    var openFileClick: ((String) -> Unit)? = null

    /**
     * Replaces the list rather than appending. A file is marked checked when any selected entity
     * has the same path, so duplicate selections change nothing. Example: files a and b with
     * selections [b] give (false, a) and (true, b).
     */
    fun addItems(items: List<FileData>, listFileSelected: List<FileSelectedEntity>) {
        this.items.clear()
        this.items.addAll(
            items.map {
                FileDataState(
                    listFileSelected.any { entity -> entity.path == it.path },
                    it
                )
            }
        )
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Recomputed on each read from the current flags, in list order, so it reflects the latest
     * toggles.
     */
    val listItemSelected: List<FileData>
        get() {
            return items.filter { it.isChecked }.map { it.fileData }
        }

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        holder.bind(items[position], position, onItemClick)
        // The listener is set again on every bind, and the path is looked up in items at click
        // time.
        holder.itemView.click {
            openFileClick?.invoke(items[position].fileData.path)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        return AudioViewHolder.create(parent)
    }

    /**
     * Clears every check mark and redraws all rows.
     */
    fun updateAllItem() {
        items.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }

    /**
     * Toggles rather than sets, so two calls with the same path restore the flag. An unknown path
     * changes nothing, and only the first row with that path is affected.
     */
    fun updateItem(path: String) {
        val index = items.indexOfFirst { it.fileData.path == path }
        if (index != -1) {
            items[index].isChecked = !items[index].isChecked
            notifyItemChanged(index)
        }
    }

    class AudioViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        private val binding = ItemAudioBinding.bind(containerView)

        fun bind(audioData: FileDataState, position: Int, onItemClick: ((FileDataState, Int) -> Unit)?) {
            itemView.context.apply {
                binding.apply {
                    iconCheckbox.setImageResource(
                        if (audioData.isChecked)  R.drawable.ic_checked else R.drawable.ic_check_normal
                    )
                    iconCheckbox.click {
                        onItemClick?.invoke(audioData, position)
                    }
                    tvFileName.text = audioData.fileData.name
                    resources.getDimensionPixelSize(R.dimen.space_8dp)
                    tvTimeAudio.text = audioData.fileData.duration.formatVideoTime()
                }
            }
        }

        companion object {
            /**
             * Inflates without attaching to the parent, because the RecyclerView attaches the item
             * view itself.
             */
            fun create(parent: ViewGroup): AudioViewHolder {
                val binding = ItemAudioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return AudioViewHolder(binding.root)
            }
        }

    }

}
