/*
 * Lists the entries of an archive as rows showing the path, an optional date and an icon. addItems
 * swaps in a new list and redraws every row. Each row is bound from a FileInZip: folders get the
 * storage icon, and other entries get an icon that getThumbnail picks from the end of the path.
 * Both kinds of icon use the same 8dp padding. Rows have no click handling.
 */
package vn.velrifen.zip.presentation.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemFileInZipBinding
import vn.velrifen.zip.presentation.extension.loadImage

class FileInZipAdapter(private val items: MutableList<FileInZip> = mutableListOf()) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun addItems(items: List<FileInZip>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FileSelectedViewHolder -> {
                val item = items[position]
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FileSelectedViewHolder.create(parent)
    }

    private class FileSelectedViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        private var binding: ItemFileInZipBinding = ItemFileInZipBinding.bind(containerView)

        fun bind(archiveFile: FileInZip) {
            binding.apply {
                archiveFile.let { file ->
                    val context = itemView.context

                    // Set text
                    tvFileName.text = file.itemPath
                    // The date view is hidden when itemDateTime is empty or only whitespace. For
                    // example, "  " hides it, while any visible text shows it.
                    tvCreatedDateFile.isVisible = file.itemDateTime.isNotBlank()
                    // Formatting with "%s" returns the date string unchanged.
                    tvCreatedDateFile.text = "%s".format(file.itemDateTime)

                    // The dimension resource is converted to pixels for the current screen
                    // density, then passed to loadImage in both icon branches.
                    val padding = context.resources.getDimensionPixelSize(R.dimen.space_8dp)

                    when {
                        // The folder check comes first, so a folder named "photos.zip" still gets
                        // the storage icon instead of the zip icon.
                        file.isFolder -> {
                            iconFile.loadImage(R.drawable.icon_storage, padding)
                        }

                        else -> {
                            iconFile.loadImage(file.getThumbnail(), padding)
                        }
                    }
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): FileSelectedViewHolder {
                val binding = ItemFileInZipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return FileSelectedViewHolder(binding.root)
            }
        }
    }
}
