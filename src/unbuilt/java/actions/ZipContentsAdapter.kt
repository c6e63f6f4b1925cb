/*
 * Lists FileInZip entries, each row showing the full entry path as its name, an optional date line
 * and an icon. Callers fill items directly. Folders get the storage icon. For other entries the
 * icon comes from the path's ending, checked in a fixed order against image, audio, spreadsheet,
 * apk, pdf, document, archive and text groups, and falling back to ic_file. Every icon is loaded
 * through ImageBindings.loadImageWithPlaceholder at the space_8dp size.
 */
package actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.ImageBindings
import bv.ItemFileInZipBinding
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import vn.velrifen.zip.presentation.widget.view.SquaredImageView

internal class ZipContentsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<FileInZip> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = ZipContentsViewHolder(
            ItemFileInZipBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
        // The lateinit binding is set before any bind reads it.
        holder.binding = ItemFileInZipBinding.bind(holder.itemView)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ZipContentsViewHolder) {
            val zipFileEntry: FileInZip = items[position]
            val context = holder.itemView.context
            val binding = holder.binding
            val nameText: TextView = binding.textName
            val imageView: SquaredImageView = binding.imageIcon
            val dateText: AppCompatTextView = binding.textDate
            val itemPath: String = zipFileEntry.itemPath

            // The whole path is shown, not only its last segment: "docs/a.txt" appears as
            // "docs/a.txt".
            nameText.text = itemPath
            val itemDateTime: String = zipFileEntry.itemDateTime
            // A date that is empty or only whitespace hides the view with GONE, so the row takes
            // no space for it. The text is still set below.
            dateText.visibility = if (itemDateTime.isNotBlank()) View.VISIBLE else View.GONE
            // Formatting with "%s" leaves the string unchanged.
            dateText.text = String.format("%s", itemDateTime)
            val imageSize: Int = context.resources.getDimensionPixelSize(R.dimen.space_8dp)

            // Returning here skips the ending checks, so a folder named "backup.zip" still gets
            // the storage icon.
            if (zipFileEntry.isFolder) {
                ImageBindings.loadImageWithPlaceholder(imageView, R.drawable.icon_storage, imageSize)
                return
            }

            // Matching is case-sensitive and has no dot. The first true branch wins, so
            // "photo.JPG" falls to ic_file and "clip.mp4" gets ic_voice.
            val placeholder = when {
                itemPath.endsWith("jpg", false)
                        || itemPath.endsWith("png", false)
                        || itemPath.endsWith("jpeg", false)
                        || itemPath.endsWith("avif", false)
                        || itemPath.endsWith("tiff", false)
                        || itemPath.endsWith("gif", false) -> R.drawable.ic_image_hint

                itemPath.endsWith("3gpp", false)
                        || itemPath.endsWith("ogg", false)
                        || itemPath.endsWith("wav", false)
                        || itemPath.endsWith("mpeg", false)
                        || itemPath.endsWith("aac", false)
                        || itemPath.endsWith("webm", false)
                        || itemPath.endsWith("opus", false)
                        || itemPath.endsWith("midi", false)
                        || itemPath.endsWith("x-midi", false)
                        || itemPath.endsWith("mp3", false)
                        || itemPath.endsWith("mp4", false) -> R.drawable.ic_voice

                itemPath.endsWith("xls", false)
                        || itemPath.endsWith("xlsx", false) -> R.drawable.xls

                // The check is on the bare letters, so any path ending in apk gets this icon.
                itemPath.endsWith("apk", false) -> R.drawable.ic_apk_default
                itemPath.endsWith("pdf", false) -> R.drawable.ic_pdf
                itemPath.endsWith("doc", false)
                        || itemPath.endsWith("docx", false) -> R.drawable.docx

                // Only the final ending counts, so "data.tar.gz" ends in gz and gets ic_file, not
                // ic_tar.
                itemPath.endsWith("zip", false) -> R.drawable.ic_zip
                itemPath.endsWith("rar", false) -> R.drawable.ic_rar
                itemPath.endsWith("tar", false) -> R.drawable.ic_tar
                itemPath.endsWith("7z", false) -> R.drawable.ic_7zip

                // The text icon covers only these three endings, so "notes.txt" falls to ic_file.
                itemPath.endsWith("csv", false)
                        || itemPath.endsWith("js", false)
                        || itemPath.endsWith("css", false) -> R.drawable.ic_txt

                else -> R.drawable.ic_file
            }
            // Every non-folder entry, including the ic_file fallback, goes through this single
            // call.
            ImageBindings.loadImageWithPlaceholder(imageView, placeholder, imageSize)
        }
    }

    class ZipContentsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        lateinit var binding: ItemFileInZipBinding

        companion object {
            /**
             * This matches the default view type of 0, because getItemViewType is not overridden.
             */
            const val VIEW_TYPE: Int = 0
        }
    }
}
