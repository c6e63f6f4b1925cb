/*
 * Shows a folder's entries as checkable rows. submitItems wraps each FileDetail in a
 * StorageFileDataState, marking it checked when its path appears in the selected entries, then
 * optionally sorts the rows newest first. These rows get view type 22, which this adapter builds
 * and binds itself; it passes every other type to DelegationAdapter. Taps on a row and on its
 * check icon go out through the two nullable callbacks, and each item holds its own checked state.
 */
package storage.browser

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.resourceIdFor
import androidx.recyclerview.widget.RecyclerView
import app.selectedfiles.FileSelectedEntity
import app.ui.adapter.DelegationAdapter
import app.ui.util.formatSize
import app.ui.util.loadApkInfo
import app.ui.util.throttledClicks
import app.util2.ImageBindings
import app.util2.formatDateTime
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import hn.zip.unzip.compressfile.extractfile.compressfolder.databinding.ItemStorageFileBinding
import vn.velrifen.zip.domain.entity.FileDetail
import vn.velrifen.zip.domain.entity.StorageFileDataState

/**
 * Rows are kept in DelegationAdapter's items list, which this class casts to StorageFileDataState
 * wherever it handles a file row.
 */
class FileListAdapter : DelegationAdapter(0) {
    // Click callbacks
    var onItemClick: ((FileDetail) -> Unit)? = null
    var onItemCheckChanged: ((StorageFileDataState, Int) -> Unit)? = null

    /**
     * clearSelection unchecks every entry here but does not empty the list.
     */
    val selectedItems = mutableListOf<StorageFileDataState>()

    // Appends items, marking those whose path is already selected
    fun submitItems(items: List<FileDetail>, listFileSelected: List<FileSelectedEntity>, isSortByTime: Boolean = true) {
        // Each check scans the whole selected list, so marking n files against m selections takes
        // n times m path comparisons.
        val checkableList = items.map { file ->
            StorageFileDataState(
                checked = listFileSelected.any { fileSelect-> fileSelect.path == file.path },
                detail = file
            )
        }
        val listItems = this.items
        listItems.addAll(checkableList)
        // The whole list is sorted again, including rows added by earlier calls, so new rows can
        // land between old ones.
        if (isSortByTime && listItems.size > 1) {
            listItems.sortWith(DateComparator())
        }
        notifyDataSetChanged()
    }


    fun clearSelection() {
        // Unchecks both the listed rows and the selectedItems entries, then redraws every row; the
        // cast expects every item to be a StorageFileDataState.
        this.items.forEach { (it as StorageFileDataState).checked = false }
        selectedItems.forEach { it.checked = false }
        notifyDataSetChanged()
    }

    fun toggleSelection(position: Int) {
        (items[position] as StorageFileDataState).checked = !(items[position] as StorageFileDataState).checked
        notifyItemChanged(position)
    }

    /**
     * Flips only the first row whose path matches and does nothing when none matches; the index
     * counts only StorageFileDataState items.
     */
    fun toggleSelectionByPath(path: String) {
        val checkableItems = this.items.filterIsInstance<StorageFileDataState>()
        val position = checkableItems.indexOfFirst { it.detail.path == path }
        if (position != -1) {
            val item = checkableItems[position]
            item.checked = !item.checked
            notifyItemChanged(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val currentItems = items
        if (currentItems.isEmpty()) return 2000

        // Type 22 is the value onCreateViewHolder checks for before it builds a FileViewHolder;
        // any other item keeps DelegationAdapter's type.
        return when (currentItems[position]) {
            is StorageFileDataState -> 22
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FileViewHolder) {
            val item = items[position] as StorageFileDataState
            // The callbacks are read once per bind, so a callback assigned later reaches a row
            // only after that row is bound again.
            val onItemCheckChanged = onItemCheckChanged
            val onItemClick = onItemClick
            val context = holder.itemView.context
            val checkableFile = item
            val file = checkableFile.detail

            val binding = holder.binding
            val ivCheck = binding.ivCheck
            val cardView = binding.cardIcon
            val title = binding.tvName
            val imgFolder = binding.ivFolder
            val imgFile = binding.ivFile

            ivCheck.setImageResource(
                if (checkableFile.checked) R.drawable.ic_checked
                else R.drawable.ic_check_normal
            )

            binding.layoutItem.throttledClicks { onItemClick?.invoke(file) }

            val path = file.path
            // Folders show the folder image on the item-storage background; files hide it and show
            // their own icon on the app background.
            if (file.isDirectory) {
                imgFolder.visibility = View.VISIBLE
                imgFile.visibility = View.GONE
                cardView.setCardBackgroundColor(
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorBgItemStorage))
                )
                imgFolder.setBackgroundResource(R.drawable.ic_folder)
                title.text = file.name
            } else {
                imgFolder.visibility = View.GONE
                imgFile.visibility = View.VISIBLE
                cardView.setCardBackgroundColor(
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorBgApp))
                )
                // space_8dp in pixels sets the corner radius for Glide and the size passed for
                // other files.
                val imageSize = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
                // Matches only names ending in the ".apk" extension, in any letter case.
                val isApk = file.name?.endsWith(".apk", ignoreCase = true) == true
                if (isApk) {
                    // loadApkInfo returns the icon and the package name for the file at path; a
                    // null path is passed as an empty string.
                    val (icon, packageName) = loadApkInfo(context, path.orEmpty())
                    // For package p in file x.apk, the title is p, a line break, then (x.apk).
                    title.text = java.lang.String.format("%s\n(%s)", packageName, file.name)
                    if (icon != null) {
                        ImageBindings.loadImage(imgFile, icon)
                    } else {
                        // Falls back to the path when the name has no matching icon
                        val iconRes = file.name?.let { resourceIdFor(it) } ?: 0
                        val fileImage = if (iconRes != 0) iconRes else path
                        Glide.with(imgFile.context)
                            .load(fileImage)
                            .transform(RoundedCorners(imageSize))
                            .apply(RequestOptions().centerInside())
                            .placeholder(R.drawable.ic_file)
                            .dontAnimate()
                            .into(imgFile)
                    }
                } else {
                    title.text = file.name
                    val iconRes = file.name?.let { resourceIdFor(it) } ?: 0
                    val fileImage = if (iconRes != 0) iconRes else path
                    ImageBindings.loadImageWithSizeAndPlaceHolder(
                        imgFile,
                        fileImage,
                        imageSize
                    )
                }
            }

            ivCheck.throttledClicks {
                // Passes the item and the position captured at this bind, not the row's position
                // when it is tapped.
                onItemCheckChanged?.invoke(checkableFile, position)
            }

            val countInfo = if (file.isDirectory) file.countLabel(context) else formatSize(file.size)
            binding.tvSize.text = countInfo
            binding.tvDate.text = formatDateTime(file.date)
            return
        }
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 22) {
            val root = ItemStorageFileBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).root
            // binding is lateinit and set here, before onBindViewHolder reads it.
            return FileViewHolder(root).apply {
                binding = ItemStorageFileBinding.bind(itemView)
            }
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: ItemStorageFileBinding

        companion object {
            const val DEFAULT_TYPE = 0
        }
    }

    // Newest first
    class DateComparator : Comparator<Any> {
        override fun compare(o1: Any?, o2: Any?): Int {
            // The arguments are swapped so that later dates come first; compareValues ranks null
            // lowest, so rows without a date, or rows that are not StorageFileDataState, sort
            // after dated rows.
            return compareValues((o2 as? StorageFileDataState)?.detail?.date, (o1 as? StorageFileDataState)?.detail?.date)
        }
    }
}
