/*
 * Shows files and folders in a RecyclerView, wrapping each StorageFileData in a
 * StorageFileDataState whose checked flag comes from matching selected entries by path. addItems
 * and addMoreItems append these to itemList, which comes from LoadingAdapter, and can re-sort the
 * list newest first. StorageViewHolder draws each row and passes taps out through onItemClick and
 * onCheckedClick. The updateItem overloads and updateAllItem change checked flags in place and
 * then refresh rows. totalList is filled only by addItems_bak, and several methods clear or remove
 * entries in it alongside itemList.
 */
package vn.velrifen.zip.presentation.ui.storage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemStorageFileBinding
import vn.velrifen.zip.domain.entity.StorageFileData
import vn.velrifen.zip.domain.entity.StorageFileDataState
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.colorList
import vn.velrifen.zip.presentation.extension.formatDateForStorageFile
import vn.velrifen.zip.presentation.extension.formatSize
import vn.velrifen.zip.presentation.extension.getAPKInfo
import vn.velrifen.zip.presentation.extension.loadAPK
import vn.velrifen.zip.presentation.extension.loadImage
import vn.velrifen.zip.presentation.extension.loadImage2
import vn.velrifen.zip.presentation.widget.listener.LoadingAdapter

class StorageAdapter : LoadingAdapter() {

    /**
     * Second list of row states; addItems and addMoreItems never touch it.
     */
    private val totalList = arrayListOf<StorageFileDataState>()
    var onItemClick: ((StorageFileData) -> Unit)? = null
    /**
     * Receives the row's state object and the position that was passed when the row was last
     * bound.
     */
    var onCheckedClick: ((StorageFileDataState, Int) -> Unit)? = null

    /**
     * Appends without clearing. An item is checked when any selected entry has the same path, so
     * with selected paths a and b, an item at path b starts checked.
     */
    fun addItems(items: List<StorageFileData>, listFileSelected: List<FileSelectedEntity>, isFromExtracted: Boolean) {
        itemList.addAll(items.map { storageFileData ->
            StorageFileDataState(
                isChecked = listFileSelected.indexOfFirst { it.path == storageFileData.path } != -1,
                storageFileData = storageFileData
            )
        })

        // Sorts the whole list, earlier items included, by date, newest first. Entries that are
        // not StorageFileDataState, or that have no date, get a null key and end up last. With
        // zero or one item there is nothing to sort.
        if (isFromExtracted && itemList.size > 1)
            itemList.sortByDescending { (it as? StorageFileDataState)?.storageFileData?.date }

        notifyDataSetChanged()
    }

    /**
     * Puts the same state objects into both lists, so a flag changed through one list is seen
     * through the other.
     */
    fun addItems_bak(items: List<StorageFileDataState>) {
        totalList.clear()
        totalList.addAll(items)

        itemList.clear()
        itemList.addAll(items)

        notifyDataSetChanged()
    }

    fun addMoreItems(items: List<StorageFileData>, listFileSelected: List<FileSelectedEntity>, isFromExtracted: Boolean) {
        // The old size is where the new rows start: with 20 rows and 10 new items, rows 20 to 29
        // are reported as inserted.
        val totalItem = itemList.size

        itemList.addAll(items.map { storageFileData ->
            StorageFileDataState(
                isChecked = listFileSelected.indexOfFirst { it.path == storageFileData.path } != -1,
                storageFileData = storageFileData
            )
        })

        // Sorting can move new items among the old ones, so a range insert would be wrong here and
        // the whole list is redrawn.
        if (isFromExtracted && itemList.size > 1) {
            itemList.sortByDescending { (it as? StorageFileDataState)?.storageFileData?.date }
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(totalItem, items.size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // view type shown for an empty list
        if (itemList.isEmpty()) return 2000

        // Entries of any other type get their view type from LoadingAdapter.
        return when (itemList[position]) {
            is StorageFileDataState -> VIEW_TYPE_NORMAL
            else -> super.getItemViewType(position)
        }
    }

    companion object {
        /**
         * onCreateViewHolder builds a StorageViewHolder only for this type and leaves every other
         * type to LoadingAdapter.
         */
        private const val VIEW_TYPE_NORMAL = 22
    }

    private class StorageViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        companion object {
            fun create(parent: ViewGroup): StorageViewHolder {
                val binding = ItemStorageFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return StorageViewHolder(binding.root)
            }
        }

        /**
         * Binds to the root view that create inflated.
         */
        private var binding = ItemStorageFileBinding.bind(containerView)

        fun bind(
            storageFileDataState: StorageFileDataState,
            onCheckedClick: ((StorageFileDataState, Int) -> Unit)?,
            onItemClick: ((StorageFileData) -> Unit)?,
            position: Int
        ) {
            val context = itemView.context
            val data = storageFileDataState.storageFileData

            // Set on every bind because a recycled row may still show the previous row's check
            // state.
            binding.iconCheckbox.setImageResource(if (storageFileDataState.isChecked) R.drawable.ic_checked else R.drawable.ic_check_normal)

            binding.btnOpenFile.click {
                onItemClick?.invoke(storageFileDataState.storageFileData)
            }

            // Each branch sets both icon views visible or gone, so a recycled row never shows a
            // leftover icon.
            if (data.isDirectory) {
                binding.iconFile.visibility = View.VISIBLE
                binding.iconFileOther.visibility = View.GONE

                binding.llIconFile.setCardBackgroundColor(context.colorList(R.color.colorBgItemStorage))
                binding.iconFile.setBackgroundResource(R.drawable.ic_folder)

                binding.tvNameFile.text = data.name

            } else {
                binding.iconFile.visibility = View.GONE
                binding.iconFileOther.visibility = View.VISIBLE

                binding.llIconFile.setCardBackgroundColor(context.colorList(R.color.colorBgApp))

                val padding = context.resources.getDimensionPixelSize(R.dimen.space_8dp)

                // The match is case-sensitive and only needs the name to end in "apk". The label
                // from getAPKInfo goes on the first line with the file name in parentheses. When
                // that call returns no icon, the thumbnail is loaded with loadImage2.
                if (data.name?.endsWith("apk") == true) {
                    // A null path is passed on as an empty string.
                    val apkInfo = context.getAPKInfo(data.path ?: "")
                    binding.tvNameFile.text = String.format("%s\n(%s)", apkInfo.second, data.name)
                    if (apkInfo.first != null) {
                        binding.iconFileOther.loadAPK(apkInfo.first!!)
                    } else {
                        binding.iconFileOther.loadImage2(data.thumbnail, padding)
                    }
                } else {
                    binding.tvNameFile.text = data.name
                    binding.iconFileOther.loadImage(data.thumbnail, padding)
                }
            }

            binding.iconCheckbox.click {
                onCheckedClick?.invoke(storageFileDataState, position)
            }

            // Folders show the value from getNumberFileInDir and files show their formatted size.
            // A null size or date leaves the text null.
            binding.lblSize.text = if (data.isDirectory) data.getNumberFileInDir(context) else data.size?.formatSize()
            binding.tvCreatedDate.text = data.date?.formatDateForStorageFile()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_NORMAL) StorageViewHolder.create(parent)
        else super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only StorageViewHolder rows cast their entry; every other holder is bound by
        // LoadingAdapter.
        if (holder is StorageViewHolder) holder.bind(itemList[position] as StorageFileDataState, onCheckedClick, onItemClick, position)
        else super.onBindViewHolder(holder, position)
    }

    /**
     * Removes the same position from both lists and redraws everything.
     */
    fun removeItem_bak(position: Int) {
        totalList.removeAt(position)
        itemList.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * Clears every flag in both lists, then redraws all rows.
     */
    fun updateAllItem() {
        itemList.forEach {
            (it as StorageFileDataState).isChecked = false
        }

        totalList.forEach {
            it.isChecked = false
        }

        notifyDataSetChanged()
    }

    /**
     * Flips the flag, so a checked row becomes unchecked and an unchecked row becomes checked,
     * then redraws only that row.
     */
    fun updateItem(position: Int) {
        (itemList[position] as StorageFileDataState).isChecked = !(itemList[position] as StorageFileDataState).isChecked
        notifyItemChanged(position)
    }

    /**
     * This always clears rather than toggles. Nothing happens when no item has this id. The entry
     * in totalList with the same id, if any, is cleared too.
     */
    fun updateItem(id: Long) {
        val index = itemList.indexOfFirst { (it as StorageFileDataState).storageFileData.id == id }
        if (index != -1) {
            (itemList[index] as StorageFileDataState).isChecked = false
            totalList.find { it.storageFileData.id == id }?.isChecked = false
            notifyItemChanged(index)
        }
    }

    fun updateItem(path: String) {
        // The position found here counts only StorageFileDataState entries. When no path matches,
        // item is null, and since the filtered list holds no nulls, indexOf returns -1 and nothing
        // changes.
        val itemVisible = itemList.filterIsInstance<StorageFileDataState>()
        val item = itemVisible.find { it.storageFileData.path == path }

        val position = itemVisible.indexOf(item)
        if (position != -1) {
            itemVisible[position].isChecked = !itemVisible[position].isChecked
            notifyItemChanged(position)
        }
    }
}
