/*
 * Holds a list of selected files for a RecyclerView and shows each file's icon, name and shortened
 * path, with a remove button. addItems replaces the whole list with the input after
 * filterElementSame and wraps each entry in a state holder whose edit flag starts false. Clicks on
 * the remove button are passed to onIconDeleteClick along with the row position. removeItem and
 * updateEditItem change that list and notify the view.
 */
package vn.velrifen.zip.presentation.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.io.File

import kotlinx.android.extensions.LayoutContainer

import vn.velrifen.zip.presentation.ui.storage.StorageFragment
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemCheckFileSameBinding
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.filterElementSame
import vn.velrifen.zip.presentation.extension.getAPKInfo
import vn.velrifen.zip.presentation.extension.loadAPK
import vn.velrifen.zip.presentation.extension.loadImage
import vn.velrifen.zip.presentation.widget.storage_helper.FileUtils

class CheckFileSameAdapter(
    private val items: MutableList<FileSelectedEntityState> = mutableListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read on each bind, so it must be set before rows are bound for the remove button to react.
     */
    var onIconDeleteClick: ((FileSelectedEntityState, Int) -> Unit)? = null
    fun addItems(items: List<FileSelectedEntity>) {
        this.items.clear()
        this.items.addAll(
            items.filterElementSame().map {
                FileSelectedEntityState(
                    false,
                    it
                )
            }
        )
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int = this.items.size

    /**
     * Returns the names in display order without extensions, so "a.zip" becomes "a"; two files
     * with the same base name give duplicate entries.
     */
    fun getListFileName(): ArrayList<String> {
        val names = ArrayList<String>()
        items.forEach {
            names.add(
                FileUtils.getNameWithOutExtension(it.fileSelectedEntity.fileName)
            )
        }

        return names

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? FileSelectedViewHolder)?.bind(items[position],position,onIconDeleteClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FileSelectedViewHolder.create(parent)

    fun removeItem(position: Int) {
        items.removeAt(position)
        // notifyDataSetChanged rebinds every row, which also refreshes the positions captured by
        // the remove-button handlers.
        this.notifyDataSetChanged()
    }

    fun updateEditItem(position: Int, isEdit: Boolean) {
        // The stored flag becomes the opposite of the argument, so callers pass the current value
        // to toggle it. An index out of range throws.
        items[position].isEdit = !isEdit
        this.notifyItemChanged(position)
    }

    /**
     * Binds the item binding onto the view that create inflated, so each row inflates its layout
     * only once.
     */
    private class FileSelectedViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        companion object {
            fun create(parent: ViewGroup) =
                FileSelectedViewHolder(
                    ItemCheckFileSameBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    ).root
                )
        }

        private val binding = ItemCheckFileSameBinding.bind(containerView)


        fun bind(
            fileSelectedEntityState: FileSelectedEntityState,
            position: Int,
            onIconDeleteClick: ((FileSelectedEntityState, Int) -> Unit)?
        ) {
            val context = itemView.context
            with(fileSelectedEntityState.fileSelectedEntity) {
                // A path that does not exist is not a directory, so it falls into the file branch.
                if (File(path).isDirectory) {
                    binding.tvFileName.text = fileName
                    binding.iconFile.loadImage(
                        any = R.drawable.icon_storage,
                        radius = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
                    )
                } else {
                    val padding =
                        context.resources.getDimensionPixelSize(R.dimen.space_8dp)
                    when {
                        // The match is case-sensitive and has no dot, so "x.APK" uses the generic
                        // branch and a name such as "myapk" is treated as an APK.
                        fileName.endsWith("apk") -> {
                            val apkInfo = context.getAPKInfo(path)
                            binding.tvFileName.text = String.format(
                                "%s\n(%s)",
                                apkInfo.second,
                                fileName
                            )
                            // Without an APK icon, the stored thumbnail is used, just as for other
                            // files.
                            if (apkInfo.first != null) {
                                binding.iconFile.loadAPK(apkInfo.first)
                            } else {
                                binding.iconFile.loadImage(thumbnail, padding)
                            }
                        }
                        else -> {
                            binding.tvFileName.text = fileName
                            binding.iconFile.loadImage(thumbnail, padding)
                        }
                    }
                }
                // Every occurrence of the internal-storage prefix is replaced, so a path under it
                // is shown as ".../Download/a.zip".
                binding.tvPath.text = path.replace(
                    StorageFragment.INTERNAL_STORAGE,
                    "..."
                )
                // A new click handler is set on every bind, replacing the handler left by the
                // row's earlier item.
                binding.iconRemove.click { onIconDeleteClick?.invoke(fileSelectedEntityState, position) }
            }
        }
    }
}
