/*
 * Shows a list of files with check marks in a RecyclerView and can narrow it by name suffix or
 * path. The adapter keeps two lists: totalList holds every loaded entry and items holds what is
 * shown, and the filter methods rebuild items from totalList. Both lists hold the same
 * FileDataState objects, so a check mark flipped through one is seen through the other. When items
 * is empty, a single placeholder row is shown in place of file rows.
 */
package vn.velrifen.zip.presentation.ui.compressed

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
import vn.velrifen.zip.presentation.extension.loadImage

/**
 * The items passed in here becomes the shown list and is cleared and refilled in place by every
 * loader and filter.
 */
class CompressedAdapter(
    private val items: MutableList<FileDataState> = mutableListOf(),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_EMPTY = 11
        private const val VIEW_TYPE_NORMAL = 22
    }

    /**
     * Receives the entry and the position it had when it was last bound. It fires from the
     * checkbox icon only, while a tap on the rest of the row goes to onOpenFileClick.
     */
    var onItemClick: ((FileDataState, Int) -> Unit)? = null
    var onOpenFileClick: ((FileData) -> Unit)? = null

    /**
     * Holds the full unfiltered set that every show method filters from. Only the addItems methods
     * refill it.
     */
    private val totalList: MutableList<FileDataState> = mutableListOf()

    fun addItems(items: List<FileDataState>) {
        totalList.clear()
        totalList.addAll(items)

        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * An entry starts checked when any selected entity has the same path; duplicate selections
     * change nothing. For example, files a and b with selection [b] give (false, a) and (true, b).
     */
    fun addItems(
        files: List<FileData>,
        listFileSelected: List<FileSelectedEntity>,
    ) {
        items.clear()

        this.items.addAll(
            files.map { data ->
                FileDataState(
                    listFileSelected.any { it.path == data.path },
                    data
                )
            }
        )

        totalList.clear()
        totalList.addAll(this.items)
        notifyDataSetChanged()
    }

    // An empty list still shows one row: the empty placeholder
    override fun getItemCount(): Int =
        if (items.isEmpty()) 1
        else items.size

    /**
     * The type depends only on whether the list is empty, never on the position, because the empty
     * case has exactly one row.
     */
    override fun getItemViewType(position: Int): Int =
        if (items.isEmpty()) VIEW_TYPE_EMPTY
        else VIEW_TYPE_NORMAL

    /**
     * Exactly one of the two holder checks matches each holder, since onCreateViewHolder makes one
     * of these two classes only.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CompressedViewHolder) {
            val state = items[position]
            holder.bind(state, onItemClick, position)
            holder.itemView.click {
                onOpenFileClick?.invoke(state.fileData)
            }
        }

        if (holder is EmptyViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_EMPTY) {
            EmptyViewHolder.create(parent)
        } else {
            CompressedViewHolder.create(parent)
        }

    }

    /**
     * The same position is removed from both lists, so it expects them in the same order, as after
     * addItems or showAllItem.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        totalList.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * The suffix test is case-sensitive and has no dot, so only the final letters of the name are
     * compared.
     */
    fun show7ZItem() {
        val newList: List<FileDataState> = totalList.filter { it.fileData.name.endsWith("7z") }
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    fun showAllItem() {
        items.clear()
        items.addAll(totalList)
        notifyDataSetChanged()
    }

    fun showRarItem() {
        val newList: List<FileDataState> = totalList.filter { it.fileData.name.endsWith("rar") }
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    fun showTarItem() {
        val newList: List<FileDataState> = totalList.filter { it.fileData.name.endsWith("tar") }
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    fun showZipItem() {
        val newList: List<FileDataState> = totalList.filter { it.fileData.name.endsWith("zip") }
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Keeps entries whose path holds this text anywhere, case-sensitive, not just a folder name.
     */
    fun showZipProItem() {
        val newList: List<FileDataState> =
            totalList.filter { it.fileData.path.contains("Compressed") }
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    class CompressedViewHolder(override val containerView: View) : RecyclerView.ViewHolder(
        containerView
    ), LayoutContainer {
        private var binding: ItemDocumentFileBinding = ItemDocumentFileBinding.bind(containerView)

        /**
         * The position is captured at bind time and passed to the click callback unchanged.
         */
        fun bind(
            compressedFileDataState: FileDataState,
            onItemClick: ((FileDataState, Int) -> Unit)?,
            position: Int,
        ) {
            val context = itemView.context
            binding.iconCheckbox.setImageResource(
                if (compressedFileDataState.isChecked) {
                    R.drawable.ic_checked
                } else R.drawable.ic_check_normal
            )

            // The thumbnail size comes from a dimension resource converted to pixels.
            val size = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
            binding.iconFile.loadImage(compressedFileDataState.fileData.thumbnail, size)
            binding.iconCheckbox.click { onItemClick?.invoke(compressedFileDataState, position) }
            binding.tvNameFile.text = compressedFileDataState.fileData.name
            binding.lblSize.text = compressedFileDataState.fileData.size.formatSize()
            binding.tvCreatedDate.text = compressedFileDataState.fileData.date.formatFileDate()
        }

        companion object {
            fun create(parent: ViewGroup): CompressedViewHolder {
                val binding: ItemDocumentFileBinding = ItemDocumentFileBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return CompressedViewHolder(binding.root)
            }
        }
    }

    private class EmptyViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind() {

        }

        companion object {
            fun create(parent: ViewGroup): EmptyViewHolder {
                val binding: LayoutEmptyBinding = LayoutEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return EmptyViewHolder(binding.root)
            }
        }
    }

    /**
     * The second loop reaches entries hidden by a filter, which are not in items.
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
     * Only the first shown entry with this path is toggled, and a path not shown does nothing. The
     * toggle also shows in totalList, since both lists share the object.
     */
    fun updateItem(path: String) {
        val index = items.indexOfFirst { it.fileData.path == path }
        if (index != -1) {
            items[index].isChecked = !items[index].isChecked
            notifyItemChanged(index)
        }
    }
}
