/*
 * Shows a list of selected files in a RecyclerView, and each row has an icon, a name, a size or
 * count with a date, and a remove control. Callers fill the list with addItems, read it back
 * through the getters and delete rows with removeItem, and each of these changes refreshes the
 * whole list. On bind, each row's remove click passes its entity and position to the shared
 * onItemClick callback.
 */
package vn.velrifen.zip.presentation.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlinx.android.extensions.LayoutContainer
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemFileSelectedBinding
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.formatDateForStorageFile
import vn.velrifen.zip.presentation.extension.formatFileDate
import vn.velrifen.zip.presentation.extension.formatSize
import vn.velrifen.zip.presentation.extension.getAPKInfo
import vn.velrifen.zip.presentation.extension.loadAPK
import vn.velrifen.zip.presentation.extension.loadImage
import vn.velrifen.zip.presentation.widget.storage_helper.FileUtils

class FileSelectedAdapter(
    private val items: MutableList<FileSelectedEntity> = mutableListOf()
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClick: ((item: FileSelectedEntity?, index: Int) -> Unit)? = null

    /**
     * Replaces the whole contents rather than appending, so passing an empty list clears the
     * adapter.
     */
    fun addItems(items: List<FileSelectedEntity>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Returns null instead of throwing when the list is empty.
     */
    fun getFistItem(): FileSelectedEntity? {
        if (items.size > 0) {
            return items[0]
        }
        return null
    }

    override fun getItemCount(): Int = items.size

    /**
     * Hands out the adapter's own backing list, not a copy, so edits through it change what the
     * rows show on the next refresh.
     */
    fun getItemsSelected(): MutableList<FileSelectedEntity> = items

    /**
     * Gives one name per item, in list order, with the extension handling left to FileUtils.
     */
    fun getListFileName(): ArrayList<String?> {
        val list = items.map { FileUtils.getNameWithOutExtension(it.fileName) }
        val arrayList = ArrayList<String?>(list)
        return arrayList
    }


    /**
     * Falls back to an empty string when nothing is selected, so callers never get null.
     */
    fun getObjectNameDelete(): String {
        return if (items.size > 0) {
            items[0].fileName
        } else {
            ""
        }
    }


    /**
     * onCreateViewHolder always builds a FileSelectedViewHolder, so every holder takes this
     * branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FileSelectedViewHolder -> {
                items[position].let {
                    holder.bind(
                        it, onItemClick, position
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FileSelectedViewHolder.create(parent)
    }

    class FileSelectedViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        /**
         * create passes binding.root as containerView, so this binds again to the layout that was
         * just inflated.
         */
        private var binding: ItemFileSelectedBinding = ItemFileSelectedBinding.bind(containerView)

        fun bind(
            fileSelectedEntity: FileSelectedEntity,
            onItemClick: ((item: FileSelectedEntity?, index: Int) -> Unit)?,
            position: Int
        ) {
            itemView.context.let {
                // Directories show a count of entries, while plain files show their size.
                if (File(fileSelectedEntity.path).isDirectory) {
                    binding.iconFile.loadImage(
                        R.drawable.icon_storage,
                        it.resources.getDimensionPixelSize(R.dimen.space_8dp)
                    )
                    binding.tvCreatedDateFile.text = String.format(
                        "%s %s",
                        fileSelectedEntity.getNumberFileInDir(it).toString(),
                        formatDateForStorageFile(fileSelectedEntity.date)

                    )
                    binding.tvFileName.text = fileSelectedEntity.fileName
                } else {
                    val thumbnailPadding = it.resources.getDimensionPixelSize(R.dimen.space_8dp)
                    // Matches any name ending in the letters "apk", case-sensitively, so "app.apk"
                    // matches and "app.APK" does not.
                    if (fileSelectedEntity.fileName.endsWith("apk")) {
                        val info = it.getAPKInfo(fileSelectedEntity.path)
                        binding.tvFileName.text =
                            String.format("%s\n(%s)", info.second, fileSelectedEntity.fileName)
                        // If the APK info has no first value, the row falls back to the stored
                        // thumbnail.
                        if (info.first != null) {
                            binding.iconFile.loadAPK(info.first)
                        } else {
                            binding.iconFile.loadImage(
                                fileSelectedEntity.thumbnail,
                                thumbnailPadding
                            )

                        }
                    } else {
                        binding.tvFileName.text = fileSelectedEntity.fileName
                        binding.iconFile.loadImage(fileSelectedEntity.thumbnail, thumbnailPadding)
                    }
                    // For example, this joins the formatted size and the formatted date with one
                    // space between them.
                    binding.tvCreatedDateFile.text =
                        String.format(
                            "%s %s",
                            formatSize(fileSelectedEntity.size),
                            formatFileDate(fileSelectedEntity.date)
                        )

                }
            }

            // The listener is set again on every bind and captures the position at that time, so a
            // stale position would reach the callback if rows moved without being rebound.
            binding.iconRemove.click {
                onItemClick?.invoke(fileSelectedEntity, position)
            }
        }


        companion object {
            fun create(
                parent: ViewGroup
            ): FileSelectedViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ItemFileSelectedBinding.inflate(inflater, parent, false)
                return FileSelectedViewHolder(
                    binding.root
                )
            }
        }
    }

    /**
     * Throws if index is out of range. The full refresh rebinds every row, so the positions
     * captured by the click listeners stay current.
     */
    fun removeItem(index: Int) {
        items.removeAt(index)
        notifyDataSetChanged()
    }

}
