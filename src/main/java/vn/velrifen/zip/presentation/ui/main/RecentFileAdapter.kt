/*
 * Shows a mixed list of storage folder rows and recent file rows, with a single placeholder row
 * when there is nothing to show. All rows live in one untyped list: getItemViewType picks a view
 * type from each entry's runtime class, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts the entry and binds it. The click callbacks are public properties handed
 * to holders at bind time, so they only reach rows bound after they are assigned. Check state is
 * stored on the FileDataState objects themselves, changed in place by the update methods and then
 * shown through notify calls.
 */
package vn.velrifen.zip.presentation.ui.main

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemRecentFileBinding
import vn.velrifen.zip.databinding.LayoutEmptyBinding
import vn.velrifen.zip.databinding.LayoutItemStorageBinding
import vn.velrifen.zip.domain.entity.FileData
import vn.velrifen.zip.domain.entity.FileDataState
import vn.velrifen.zip.domain.entity.StorageFileData
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.formatFileDate
import vn.velrifen.zip.presentation.extension.formatSize
import vn.velrifen.zip.presentation.extension.getAPKInfo
import vn.velrifen.zip.presentation.extension.isMimeTypeApk
import vn.velrifen.zip.presentation.extension.loadAPK
import vn.velrifen.zip.presentation.extension.loadImage

@SuppressLint("NotifyDataSetChanged", "SetTextI18n")
class RecentFileAdapter(private val items: MutableList<Any> = mutableListOf()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Only the distinctness of these three values matters, since they are just compared in
         * getItemViewType and onCreateViewHolder.
         */
        private const val VIEW_TYPE_EMPTY = 1
        private const val VIEW_TYPE_NORMAL = 22
        private const val VIEW_TYPE_STORAGE = 44
    }

    /**
     * The Int passed back is the adapter position captured when the row was bound.
     */
    var onItemClick: ((FileDataState, Int) -> Unit)? = null
    var openFileClick: ((String) -> Unit)? = null
    var onItemStorage: ((StorageFileData) -> Unit)? = null
    var onItemHeaderStorage: (() -> Unit)? = null

    // Keeps only directories, drops "ZipPro" and moves "ZipExtractor" to the front
    fun addItemStorage(list: List<StorageFileData>, needNotify: Boolean) {
        val listTemp = mutableListOf<Any>()
        listTemp.addAll(list.filter { it.isDirectory })
        // Example: directories [A, ZipPro, ZipExtractor, B] become [A, ZipExtractor, B] here and
        // [ZipExtractor, A, B] after the move below; only the first match of each name is handled.
        val position = listTemp.indexOfFirst { (it as StorageFileData).name == "ZipPro" }
        var itemNormal: StorageFileData? = null
        if (position != -1) {
            listTemp.removeAt(position)
        }
        val positionEx = listTemp.indexOfFirst { (it as StorageFileData).name == "ZipExtractor" }
        if (positionEx != -1) {
            itemNormal = listTemp[positionEx] as StorageFileData
            listTemp.removeAt(positionEx)
        }

        if (itemNormal != null) {
            listTemp.add(0, itemNormal)
        }
        // Appends a new storage row on every call, after any file rows already present, so
        // repeated calls add more storage rows unless removeAllItemStorage runs first.
        items.add(ItemStorage(list = listTemp.map { it as StorageFileData }))
        // Passing false lets a caller add data without an immediate full refresh.
        if (needNotify) {
            notifyDataSetChanged()
        }
    }

    fun addItems(items: List<FileData>, listFileSelected: List<FileSelectedEntity>) {
        // A file is marked checked when any selected entity has the same path, which scans the
        // selected list once per added file.
        this.items.addAll(items.map { FileDataState(isChecked = listFileSelected.any { select -> select.path == it.path }, fileData = it) })
        notifyDataSetChanged()
    }

    fun clearItems() {
        this.items.clear()
        notifyDataSetChanged()
    }

    /**
     * Reporting 1 on an empty list gives the placeholder row a slot.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) {
            1
        } else {
            items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With no entries the only position is 0, which gets the empty view type.
        return if (items.isEmpty()) {
            VIEW_TYPE_EMPTY
        } else {
            if (items[position] is ItemStorage) {
                VIEW_TYPE_STORAGE
            } else {
                VIEW_TYPE_NORMAL
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // EmptyViewHolder matches no branch, so the placeholder is never bound; the is-checks skip
        // entries whose class does not fit the holder.
        when (holder) {
            is RecentFileViewHolder -> {
                if (items[position] is FileDataState) {
                    holder.bind((items[position] as FileDataState), onItemClick, openFileClick, position)
                }
            }

            is MainStorageViewHolder -> {
                if (items[position] is ItemStorage) {
                    holder.bind((items[position] as ItemStorage), onItemStorage, onItemHeaderStorage)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_EMPTY -> {
                EmptyViewHolder.create(parent)
            }

            VIEW_TYPE_STORAGE -> {
                MainStorageViewHolder.create(parent)
            }

            else -> {
                RecentFileViewHolder.create(parent)
            }
        }
    }

    fun removeAllItemStorage() {
        // Only storage rows are removed; file rows and their check state stay.
        items.removeAll { it is ItemStorage }
        notifyDataSetChanged()
    }

    fun updateAllItem() {
        // Clears every check mark in place, leaving storage rows untouched.
        items.filterIsInstance<FileDataState>().forEach {
            it.isChecked = false
        }
        notifyDataSetChanged()
    }

    fun updateItem(position: Int, dataState: FileDataState) {
        // The index counts only FileDataState entries, so it differs from the adapter position
        // when a storage row comes first; example: [ItemStorage, f1, f2] gives f2 index 1 but
        // position 2, which is why the caller's position is the one notified.
        val index = items.filterIsInstance<FileDataState>().indexOfFirst { it.fileData.path == dataState.fileData.path }
        if (index != -1) {
            items.filterIsInstance<FileDataState>()[index].let {
                // Toggles rather than sets, so calling twice for the same file restores the
                // original state.
                it.isChecked = !it.isChecked
            }
            notifyItemChanged(position)
        }
    }

    fun updateItem(id: String) {
        // Matches by path and always unchecks, then refreshes the whole list instead of one row.
        val index = items.filterIsInstance<FileDataState>().indexOfFirst { it.fileData.path == id }
        if (index != -1) {
            items.filterIsInstance<FileDataState>()[index].let {
                it.isChecked = false
            }
            notifyDataSetChanged()
        }
    }

    private class EmptyViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        companion object {
            fun create(parent: ViewGroup): EmptyViewHolder {
                return EmptyViewHolder(LayoutEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
            }
        }
    }

    private class MainStorageViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        companion object {
            fun create(parent: ViewGroup): MainStorageViewHolder {
                return MainStorageViewHolder(LayoutItemStorageBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
            }
        }

        /**
         * Binds to the same root view that create inflated, so the binding and containerView share
         * one layout.
         */
        private var binding: LayoutItemStorageBinding = LayoutItemStorageBinding.bind(containerView)

        fun bind(itemStorage: ItemStorage, onItemStorage: ((StorageFileData) -> Unit)?, onItemHeaderStorage: (() -> Unit)?) {
            // The header click is wired even when no per-folder callback is set.
            binding.rootView.root.click {
                onItemHeaderStorage?.invoke()
            }
            val list = itemStorage.list
            val viewGroupContainer = binding.llItemStorage
            // Without a folder callback no folder views are built into the container.
            onItemStorage ?: return
            list.showStorageList(viewGroupContainer, onItemStorage ?: return)
        }
    }

    private class RecentFileViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        companion object {
            fun create(parent: ViewGroup): RecentFileViewHolder {
                return RecentFileViewHolder(ItemRecentFileBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
            }
        }

        private var binding: ItemRecentFileBinding = ItemRecentFileBinding.bind(containerView)

        @SuppressLint("SetTextI18n")
        fun bind(
            recentFileState: FileDataState,
            onItemClick: ((FileDataState, Int) -> Unit)?,
            openFileClick: ((String) -> Unit)?,
            position: Int
        ) {
            val context = itemView.context
            // The checkbox icon is reset on every bind so a recycled view does not keep another
            // file's state.
            binding.iconCheckbox.setImageResource(if (recentFileState.isChecked) R.drawable.ic_checked else R.drawable.ic_check_normal)
            binding.btnOpenFile.click {
                openFileClick?.invoke(recentFileState.fileData.path)
            }
            // This dimension is the size passed to loadImage for thumbnails.
            val size = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
            if (isMimeTypeApk(recentFileState.fileData.path)) {
                // getAPKInfo returns a pair; its second value is shown above the file name and its
                // first, when present, is loaded as the icon.
                val apkInfo = context.getAPKInfo(recentFileState.fileData.path)
                if (apkInfo.first != null) {
                    binding.tvNameRecentFile.text = String.format("%s\n(%s)", apkInfo.second, recentFileState.fileData.name)
                    binding.iconRecentFile.loadAPK(apkInfo.first!!)
                } else {
                    binding.tvNameRecentFile.text = String.format("%s\n(%s)", apkInfo.second, recentFileState.fileData.name)
                    binding.iconRecentFile.loadImage(recentFileState.fileData.thumbnail, size)

                }
            } else {
                binding.tvNameRecentFile.text = recentFileState.fileData.name
                binding.iconRecentFile.loadImage(recentFileState.fileData.thumbnail, size)
            }

            // Listeners are set again on each bind, so a recycled view calls back with its current
            // item and position.
            binding.iconCheckbox.click {
                onItemClick?.invoke(recentFileState, position)
            }
            // Size and date are formatted by extension functions on the raw values from FileData.
            binding.lblSize.text = recentFileState.fileData.size.formatSize()
            binding.tvCreatedDateRecentFile.text = recentFileState.fileData.date.formatFileDate()

        }

    }

    /**
     * Wraps the whole storage folder list as a single adapter entry, shown as one row.
     */
    data class ItemStorage(
        val list: List<StorageFileData>,
    )
}
