/*
 * Adapts a list of items into recent-file rows, and shows a single empty-state row when the list
 * is empty. Only AudioItem entries are bound, with a check icon, name, thumbnail, size and date.
 * APK files take their label and, when available, their icon from the package. A tap on the select
 * area goes to ItemSelectCallback with requestManager, and a tap on the check icon goes to
 * ItemIndexCallback with listener and the row position.
 */
package actions

import adapter.FileListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.util.ApkUtils
import app.ui.util.FormatUtils
import app.ui.util.throttledClicks
import app.util2.ImageBindings
import app.util2.TimeFormatter
import databinding.EmptyStateBinding
import databinding.RecentFileBinding
import model.AudioItem
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import androidx.recyclerview.widget.RecyclerView

class RecentFilesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds Any, so entries that are not AudioItem still count as rows but are never bound.
     */
    val items = mutableListOf<Any>()
    var listener: ToggleSelectionHandler? = null
    var requestManager: FileListAdapter? = null

    override fun getItemCount(): Int {
        // An empty list reports 1 to give the empty-state row a slot; for example, 0 items gives 1
        // and 5 items gives 5.
        return items.ifEmpty { return 1 }.size

    }

    override fun getItemViewType(position: Int): Int {
        // The view type depends only on whether the list is empty, not on position, so once any
        // item exists every row is a file row.
        items.ifEmpty { return HeaderViewHolder.viewType }
        return FileViewHolder.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is FileViewHolder) {
            return
        }

        // Entries that are not AudioItem return here and leave the row's views unchanged.
        val item = items[position] as? AudioItem ?: return
        val context = holder.itemView.context

        val fileName = item.file
        holder.binding.checkIcon.setImageResource(
            if (item.isChecked)
                R.drawable.ic_checked
            else R.drawable.ic_check_normal
        )
        holder.binding.selectArea.throttledClicks(ItemSelectCallback(requestManager, item))
        val shape = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
        val name = fileName.name

        // APK rows show the label, then the file name in parentheses on a second line; for
        // example, label App and file a.apk give App, a line break and (a.apk). Without an icon
        // they fall back to the file thumbnail.
        if (ApkUtils.getMimeType(fileName.path) == "application/vnd.android.package-archive") {
            val (icon, label) = ApkUtils.loadApkInfo(context, fileName.path)
            holder.binding.nameText.text = String.format("%s\n(%s)", label, name)
            if (icon != null) {
                ImageBindings.loadImage(holder.binding.thumbnail, icon)
            } else {
                ImageBindings.loadImageWithPlaceholder(
                    holder.binding.thumbnail,
                    fileName.thumbnailSource(),
                    shape
                )
            }
        } else {
            holder.binding.nameText.text = name
            ImageBindings.loadImageWithPlaceholder(
                holder.binding.thumbnail,
                fileName.thumbnailSource(),
                shape
            )
        }

        // Captures the position at bind time, so it goes stale if rows shift without a rebind.
        holder.binding.checkIcon.throttledClicks(ItemIndexCallback(listener, item, position))

        holder.binding.sizeText.text = FormatUtils.formatSize(fileName.size)
        holder.binding.dateText.text = TimeFormatter.formatDateTimeMinutes(fileName.date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == HeaderViewHolder.viewType) {
            val view = EmptyStateBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            val holder = HeaderViewHolder(view)
            return holder
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recent_file, parent, false)

        val holder = FileViewHolder(RecentFileBinding.bind(view).root)
        // The lateinit binding must be assigned here, because onBindViewHolder reads it and throws
        // if it is unset.
        holder.binding = RecentFileBinding.bind(holder.itemView)

        return holder
    }


    /**
     * The distinct type ids 1 and 22 let onCreateViewHolder tell the empty-state row from file
     * rows.
     */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val viewType = 1
        }
    }

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val viewType = 22
        }

        lateinit var binding: RecentFileBinding
    }


}
