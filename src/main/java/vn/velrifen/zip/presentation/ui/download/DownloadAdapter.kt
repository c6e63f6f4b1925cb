/*
 * Shows downloaded files as a checkable RecyclerView list on top of LoadingAdapter, which supplies
 * the shared itemList and any non-file rows. Callers fill the list with addItems, which marks a
 * file as checked when its path appears among the saved FileSelectedEntity records. Checkbox taps
 * go out through onCheckedClick, and the caller then changes check state with updateItem or
 * updateAllItem. Each file row is drawn by DownloadViewHolder, which shows APK files with their
 * app label and icon.
 */
package vn.velrifen.zip.presentation.ui.download

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemDownloadFileBinding
import vn.velrifen.zip.domain.entity.StorageFileData
import vn.velrifen.zip.domain.entity.StorageFileDataState
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.formatDateForStorageFile
import vn.velrifen.zip.presentation.extension.formatSize
import vn.velrifen.zip.presentation.extension.getAPKInfo
import vn.velrifen.zip.presentation.extension.loadAPK
import vn.velrifen.zip.presentation.extension.loadImage
import vn.velrifen.zip.presentation.extension.loadImage2
import vn.velrifen.zip.presentation.widget.listener.LoadingAdapter

class DownloadAdapter : LoadingAdapter() {
    companion object {
        private const val VIEW_TYPE_NORMAL = 22
    }

    /**
     * Receives the tapped row's state and the position it was bound at.
     */
    var onCheckedClick: ((StorageFileDataState, Int) -> Unit)? = null
    var openFileClick: ((String) -> Unit)? = null

    /**
     * Appends rather than replaces. A file counts as checked when any selected entity has the same
     * path; for example, two files with one matching path become one checked row and one unchecked
     * row.
     */
    fun addItems(items: List<StorageFileData>, listFileSelected: List<FileSelectedEntity>) {
        itemList.addAll(
            items.map { data ->
                val index = listFileSelected.indexOfFirst { it.path == data.path }
                StorageFileDataState(index != -1, data)
            }
        )
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Rows holding a StorageFileDataState get VIEW_TYPE_NORMAL; any other row takes the base
     * adapter's type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemList.isEmpty())
            2000
        else if (itemList[position] is StorageFileDataState)
            VIEW_TYPE_NORMAL
        else
            super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DownloadViewHolder) {
            // The safe cast means a file holder given a row of another type returns without
            // binding anything.
            holder.bind(itemList[position] as? StorageFileDataState ?: return, onCheckedClick, openFileClick, position)
        } else
            super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_NORMAL)
            DownloadViewHolder.create(parent)
        else
            super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Clears every check mark and redraws the whole list.
     */
    fun updateAllItem() {
        itemList.forEach {
            (it as StorageFileDataState).isChecked = false
        }
        notifyDataSetChanged()
    }

    /**
     * Flips the check state of the row at this position and redraws only that row.
     */
    fun updateItem(position: Int) {
        (itemList[position] as StorageFileDataState).isChecked = !(itemList[position] as StorageFileDataState).isChecked
        notifyItemChanged(position)
    }

    /**
     * Matches the first row whose path equals id and unchecks it; an unknown id changes nothing.
     */
    fun updateItem(id: String) {
        val position = itemList.indexOfFirst { (it as StorageFileDataState).storageFileData.path == id }
        if (position != -1) {
            (itemList[position] as StorageFileDataState).isChecked = false
            notifyItemChanged(position)
        }
    }

    private class DownloadViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        private var binding = ItemDownloadFileBinding.bind(containerView)

        companion object {
            fun create(parent: ViewGroup): DownloadViewHolder {
                val binding = ItemDownloadFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return DownloadViewHolder(binding.root)
            }
        }

        fun bind(
            storageFileDataState: StorageFileDataState,
            onCheckedClick: ((StorageFileDataState, Int) -> Unit)?,
            openFileClick: ((String) -> Unit)?,
            position: Int
        ) {
            val storageFile = storageFileDataState.storageFileData
            val context = itemView.context

            if (storageFileDataState.isChecked)
                binding.iconCheckbox.setImageResource(R.drawable.ic_checked)
            else
                binding.iconCheckbox.setImageResource(R.drawable.ic_check_normal)
            binding.tvNameFile.text = storageFile.name

            val corners = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
            binding.iconFile.loadImage(storageFile.thumbnail, corners)

            // The open callback is skipped when the file has no path.
            binding.btnOpenFile.click {
                openFileClick?.invoke(storageFileDataState.storageFileData.path ?: return@click)
            }
            // The suffix test is case-sensitive. For a match, the label reads as the app name with
            // the file name in brackets on the next line. The icon comes from the package if one
            // is found, otherwise from the thumbnail.
            if (storageFile.name?.endsWith("apk") == true) {
                val (drawable, name) = context.getAPKInfo(storageFile.path.orEmpty())
                binding.tvNameFile.text =
                    String.format("%s\n(%s)", name, storageFile.name)
                if (drawable != null) {
                    binding.iconFile.loadAPK(drawable)
                } else
                    binding.iconFile.loadImage2(storageFile.thumbnail, corners)
            } else {
                binding.tvNameFile.text = storageFile.name
                binding.iconFile.loadImage2(storageFile.thumbnail, corners)
            }

            // The position used here is the one captured when this row was bound.
            binding.iconCheckbox.click {
                onCheckedClick?.invoke(storageFileDataState, position)
            }

            // A null size or date leaves the matching label empty.
            binding.lblSize.text = storageFile.size?.formatSize()

            binding.tvCreatedDate.text = storageFile.date?.formatDateForStorageFile()
        }
    }
}
