/*
 * Backs a grid of photo rows with a mutable list of FileDataState, each pairing a FileData with a
 * checked flag. addItems rebuilds the list from fresh data and the stored selection, updateItem
 * and updateAllItem change flags in place and refresh rows, and getListItemSelected reads the
 * checked ones back out. Each bound row forwards a checkbox tap to onItemClick and a tap on the
 * whole row to openFileClick with the file path; both callbacks are set by the owner and may stay
 * null.
 */
package vn.velrifen.zip.presentation.ui.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemPhotoBinding
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileDataState
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.loadRoundImage

class PhotoAdapter(
    private val items: MutableList<FileDataState> = mutableListOf()
) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>(){

    var onItemClick: ((FileDataState, Int) -> Unit)? = null
    var openFileClick: ((String) -> Unit)? = null

    /**
     * Replaces the whole list: an item starts checked when any selected entity has the same path,
     * so files [a, b] with selection [a] give flags [true, false].
     */
    fun addItems(items: List<FileData>, listFileSelected: List<FileSelectedEntity>) {
        this.items.clear()
        this.items.addAll(items.map { fileData ->
            val isSelected = listFileSelected.indexOfFirst { it.path == fileData.path } != -1
            FileDataState(isSelected, fileData)
        })
        notifyDataSetChanged()
    }

    /**
     * Clears every check flag and redraws all rows.
     */
    fun updateAllItem() {
        for (item in items) {
            item.isChecked = false
        }
        notifyDataSetChanged()
    }

    /**
     * Toggles the flag of the first item whose path matches and redraws only that row; an unknown
     * path changes nothing.
     */
    fun updateItem(path: String) {
        val indexOfFirst = items.indexOfFirst { it.fileData.path ==  path}
        if (indexOfFirst != -1) {
            items[indexOfFirst].isChecked = !items[indexOfFirst].isChecked
            notifyItemChanged(indexOfFirst)
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.apply {
            bind(items[position], position, onItemClick)
            containerView.click {
                openFileClick?.invoke(items[position].fileData.path)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder.create(parent)
    }

    /**
     * Returns the FileData of checked items in list order; the result is empty when none are
     * checked.
     */
    fun getListItemSelected() = items.filter { item -> item.isChecked }.map { fileDataState -> fileDataState.fileData }

    class PhotoViewHolder(override val containerView: View): RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        private var binding: ItemPhotoBinding = ItemPhotoBinding.bind(containerView)

        /**
         * The checkbox icon shows the flag as it is at bind time, and the tap handler passes back
         * the same state object and position the row was bound with.
         */
        fun bind(imageData: FileDataState, position: Int, onItemClick: ((FileDataState, Int) -> Unit)?) {
            val context = itemView.context

            binding.iconCheckbox.setImageResource(if (imageData.isChecked) R.drawable.ic_checked else R.drawable.ic_check_normal)
            binding.iconCheckbox.click {
                onItemClick?.invoke(imageData, position)
            }
            binding.imgPhoto.loadRoundImage(imageData.fileData.path, context.resources.getDimensionPixelSize(R.dimen.space_8dp))
        }

        companion object {
            fun create(parent: ViewGroup) = PhotoViewHolder(
                ItemPhotoBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        }
    }
}
