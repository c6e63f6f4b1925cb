/*
 * Shows a list of files in a RecyclerView, each with a check state, and keeps two lists: totalList
 * holds every entry from the last addItems call, and items holds the subset now on screen.
 * addItems fills both lists, and each filter method or showAllItem then rebuilds items from
 * totalList, so addItems must run first or they show nothing. When items is empty the adapter
 * reports a single row of the empty view type. Both lists hold the same FileDataState objects, so
 * check changes made through updateItem or updateAllItem are seen by both.
 */
package vn.velrifen.zip.presentation.ui.document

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

class DocumentAdapter(private val items: MutableList<FileDataState> = mutableListOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_EMPTY = 11
        private const val VIEW_TYPE_NORMAL = 22
    }
    var onItemClick: ((documentDataState: FileDataState, position: Int) -> Unit)? = null
    var openFileClick: ((path: String) -> Unit)? = null
    /**
     * Unfiltered entries from the last addItems. Filters always start from here, so they replace
     * each other rather than narrowing in turn.
     */
    private val totalList: MutableList<FileDataState> = mutableListOf()

    fun addItems(files: List<FileData>, listFileSelected: List<FileSelectedEntity>) {
        items.clear()
        // A file is checked when any selected entity has the same path. For example, three files
        // with the second file's path in listFileSelected give checked states false, true, false.
        items.addAll(files.map { fileData: FileData -> FileDataState(listFileSelected.indexOfFirst { it.path == fileData.path } != -1, fileData) })
        totalList.clear()
        totalList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Keeps only the entries whose FileData passes the type check. If none pass, items is empty
     * and the empty-state row is shown.
     */
    fun filterItemDoc() {
        val list = totalList.filter { it.fileData.isDoc() }
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
    fun filterItemExcel() {
        val list = totalList.filter { it.fileData.isExcel() }
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
    fun filterItemPdf() {
        val list = totalList.filter { it.fileData.isPdf() }
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
    fun filterItemPp() {
        val list = totalList.filter { it.fileData.isPp() }
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun filterItemTxt() {
        val list = totalList.filter { it.fileData.isTxt() }
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    // An empty list still shows one row: the empty-state view
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    /**
     * The type depends only on whether items is empty, so position 0 of an empty list gets
     * VIEW_TYPE_EMPTY.
     */
    override fun getItemViewType(position: Int): Int =
        if(items.isEmpty()) VIEW_TYPE_EMPTY else VIEW_TYPE_NORMAL

    /**
     * items[position] is read only for a DocumentViewHolder, which is created only when items is
     * not empty.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DocumentViewHolder) {
            holder.bind(items[position], onItemClick, openFileClick, position)
        }
        if (holder is EmptyViewHolder) {
            holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_EMPTY) {
            EmptyViewHolder.create(parent)
        } else {
            DocumentViewHolder.create(parent)
        }
    }

    /**
     * Removes the entry from items only. totalList still holds it, so a later filter or
     * showAllItem brings it back.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyDataSetChanged()
    }

    class DocumentViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        companion object {
            fun create(parent: ViewGroup): DocumentViewHolder {
                val binding = ItemDocumentFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return DocumentViewHolder(binding.root)
            }
        }

        private var binding: ItemDocumentFileBinding = ItemDocumentFileBinding.bind(containerView)

        fun bind(
            documentDataState: FileDataState,
            onItemClick: ((documentDataState: FileDataState, position: Int) -> Unit)?,
            openFileClick: ((path: String) -> Unit)?,
            position: Int
        ) {
            val context = itemView.context
            // The icon is set on every bind because views are reused, and a recycled view would
            // otherwise keep the previous row's icon.
            binding.iconCheckbox.setImageResource(if (documentDataState.isChecked) R.drawable.ic_checked else R.drawable.ic_check_normal)
            val size: Int = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
            binding.iconFile.loadImage(documentDataState.fileData.thumbnail, size)
            // The listeners are replaced on every bind and capture this bind's position. Every
            // adapter change except updateItem calls notifyDataSetChanged, which binds the visible
            // rows again with their new positions.
            binding.iconCheckbox.click {
                onItemClick?.invoke(documentDataState, position)
            }
            binding.btnOpenFile.click {
                openFileClick?.invoke(documentDataState.fileData.path)
            }
            binding.tvNameFile.text = documentDataState.fileData.name
            binding.lblSize.text = documentDataState.fileData.size.formatSize()
            binding.tvCreatedDate.text = documentDataState.fileData.date.formatFileDate()
        }

    }

    fun showAllItem() {
        items.clear()
        items.addAll(totalList)
        notifyDataSetChanged()
    }

    /**
     * Unchecks only the visible entries. Entries hidden by the current filter keep their check in
     * totalList.
     */
    fun updateAllItem() {
        items.forEach {
            it.isChecked = false
        }
        notifyDataSetChanged()
    }

    /**
     * Flips the state instead of setting it. If no visible entry has this path, nothing changes,
     * and when two entries share a path only the first one flips.
     */
    fun updateItem(path: String) {
        val index = items.indexOfFirst { it.fileData.path == path }
        if (index != -1) {
            items[index].isChecked = !items[index].isChecked
            notifyItemChanged(index)
        }
    }

    private class EmptyViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        companion object {
            fun create(parent: ViewGroup): EmptyViewHolder {
                val binding = LayoutEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EmptyViewHolder(binding.root)
            }
        }

        private var binding: LayoutEmptyBinding = LayoutEmptyBinding.bind(containerView)

        fun bind() {
            // Loads the shared empty-file message from string resources each time the row is
            // bound.
            binding.container.text = itemView.context.getString(R.string.message_empty_file)
        }

    }
}
