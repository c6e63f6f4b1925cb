/*
 * Lists files as check-state rows in a RecyclerView and shows a single placeholder row when the
 * list is empty. Callers load data with either addItems overload, then change check marks with
 * updateItem or updateAllItem and drop rows with removeItem. Each of these methods works on items
 * and totalList together. Row taps are passed back through the two nullable callbacks with the
 * row's file state and position.
 */
package vn.velrifen.zip.presentation.ui.apk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemDocumentFileBinding
import vn.velrifen.zip.databinding.LayoutEmptyBinding
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileDataState
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.formatFileDate
import vn.velrifen.zip.presentation.extension.formatSize
import vn.velrifen.zip.presentation.extension.getAPKInfo
import vn.velrifen.zip.presentation.extension.loadAPK
import vn.velrifen.zip.presentation.extension.loadImage

/**
 * items holds the rows that are drawn; callers may pass in a list to start with.
 */
class APKAdapter(private val items: MutableList<FileDataState> = mutableListOf()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every method that changes the data keeps this in step with items, but nothing in this
     * adapter reads it for display.
     */
    private val totalList = mutableListOf<FileDataState>()
    var onItemClick: ((file: FileDataState, position: Int) -> Unit)? = null
    var openFileClick: ((file: FileDataState, position: Int) -> Unit)? = null

    /**
     * Copies the given states into both lists as they are, without recalculating any check marks.
     */
    fun addItems(items: List<FileDataState>) {
        totalList.clear()
        totalList.addAll(items)

        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * A file starts checked when its path is in listFileSelected. For example, files a and b with
     * only b selected give a unchecked and b checked. totalList then gets the same state objects
     * as items.
     */
    fun addItems(files: List<FileData>, listFileSelected: List<FileSelectedEntity>) {
        this.items.clear()
        val listTemp = files.map { file ->
            FileDataState(
                isChecked = listFileSelected.indexOfFirst { fileSelected ->
                    fileSelected.path == file.path
                } != -1, fileData = file
            )
        }
        this.items.addAll(listTemp)
        totalList.clear()
        totalList.addAll(this.items)
        notifyDataSetChanged()
    }

    /**
     * An empty list reports one row so the empty placeholder can be shown.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) {
        1
    } else {
        items.size
    }

    /**
     * The view type depends only on whether the list is empty, never on the position.
     */
    override fun getItemViewType(position: Int): Int = if (items.isEmpty()) {
        VIEW_TYPE_EMPTY
    } else {
        VIEW_TYPE_NORMAL
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is APKViewHolder) {
            val file = items[position]
            holder.bind(file, onItemClick, openFileClick, position)
        }
        if (holder is EmptyViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_EMPTY) {
            EmptyViewHolder.create(parent)
        } else {
            APKViewHolder.create(parent)
        }
    }

    /**
     * Removes the same index from both lists, so the two must still line up. A full refresh
     * rebinds every row, so the positions captured by the click handlers move down with the shift.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        totalList.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Clears every check mark in both lists and then redraws all rows.
     */
    fun updateAllItem() {
        items.forEach {
            it.isChecked = false
        }
        totalList.forEach {
            it.isChecked = false
        }
        notifyDataSetChanged()
    }

    /**
     * Flips only the first row whose path matches; an unknown path changes nothing.
     */
    fun updateItem(path: String) {
        val position = items.indexOfFirst { it.fileData.path == path }
        if (position != -1) {
            items[position].isChecked = !items[position].isChecked
            notifyItemChanged(position)
        }
    }

    internal class APKViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        private val binding = ItemDocumentFileBinding.bind(containerView)
        fun bind(
            file: FileDataState,
            onItemClick: ((file: FileDataState, position: Int) -> Unit)?,
            openFileClick: ((file: FileDataState, position: Int) -> Unit)?,
            position: Int
        ) {
            binding.apply {
                val context = itemView.context
                iconCheckbox.setImageResource(
                    if (!file.isChecked) {
                        R.drawable.ic_check_normal
                    } else {
                        R.drawable.ic_checked
                    }
                )
                // When the first value of the returned pair is non-null, the icon comes from it;
                // otherwise the file's thumbnail is loaded with the space_8dp pixel size.
                val packageInfo = context.getAPKInfo(file.fileData.path)
                // The title shows the pair's second value, then the file name in parentheses on
                // the next line.
                tvNameFile.text = String.format("%s\n(%s)", packageInfo.second, file.fileData.name)
                if (packageInfo.first != null) {
                    iconFile.loadAPK(packageInfo.first)
                } else {
                    iconFile.loadImage(
                        file.fileData.thumbnail,
                        itemView.context.resources.getDimensionPixelSize(R.dimen.space_8dp)
                    )
                }
                // The position passed to the handlers is the one captured at bind time.
                iconCheckbox.click {
                    onItemClick?.invoke(file, position)
                }

                btnOpenFile.click {
                    openFileClick?.invoke(file, position)
                }
                lblSize.text = file.fileData.size.formatSize()
                tvCreatedDate.text = file.fileData.date.formatFileDate()
            }
        }
        companion object {
            fun create(parent: ViewGroup): APKViewHolder {
                val binding = ItemDocumentFileBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return APKViewHolder(binding.root)
            }
        }
    }

    private class EmptyViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        fun bind() {
        }
        companion object {
            fun create(parent: ViewGroup): EmptyViewHolder {
                val binding = LayoutEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return EmptyViewHolder(binding.root)
            }
        }
    }

    companion object {
        /**
         * These two values only need to differ from each other.
         */
        private const val VIEW_TYPE_EMPTY = 11
        private const val VIEW_TYPE_NORMAL = 22
    }
}
