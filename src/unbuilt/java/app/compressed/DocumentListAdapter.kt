/*
 * Adapts a list of AudioItem rows for the compressed-files RecyclerView and shows one placeholder
 * row when the list is empty. Each file row shows the file's name, size, date and thumbnail, plus
 * a check icon that reflects item.checked. Taps on the check icon go to selectionHandler and row
 * taps go to RowClickListener. toggleSelection flips one row's checked flag by path and redraws
 * only that row.
 */
package app.compressed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.FormatUtils
import app.ui.util.throttledClicks
import app.util2.ImageBindings
import app.util2.TimeFormatter
import databinding.EmptyStateBinding
import databinding.FileItemBinding
import handlers.ChangeCallback
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import model.AudioFile
import model.AudioItem

class DocumentListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled from outside this class. An empty list switches the adapter to its single placeholder
     * row.
     */
    val items: MutableList<AudioItem> = ArrayList<AudioItem>()
    var selectionHandler: ItemSelectHandler? = null
    var changeListener: ChangeCallback? = null
    val selected: MutableList<Any> = ArrayList<Any>()

    /**
     * With no items the count is 1, so the placeholder row at position 0 is shown. Otherwise there
     * is one row per item.
     */
    override fun getItemCount(): Int {
        return if (items.isEmpty()) 1 else items.size
    }

    // 11: empty placeholder row, 22: file row
    override fun getItemViewType(position: Int): Int {
        return if (items.isEmpty()) {
            11
        } else {
            22
        }
    }

    /**
     * Only file rows are bound here. The check icon shows ic_checked or ic_check_normal depending
     * on item.checked. The thumbnail is loaded with the space_8dp dimension in pixels.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FileViewHolder) {
            val item: AudioItem = items.get(position)
            val selectHandler: ItemSelectHandler? = selectionHandler
            val doc: AudioFile = item.file
            val context: Context = holder.itemView.context
            val b: FileItemBinding = holder.binding
            b.checkIcon.setImageResource(if (item.checked) R.drawable.ic_checked else R.drawable.ic_check_normal)
            val dim: Int = context.getResources().getDimensionPixelSize(R.dimen.space_8dp)
            ImageBindings.loadImageWithPlaceholder(b.fileIcon, doc.thumbnail(), dim)
            b.checkIcon.throttledClicks(CheckClickListener(selectHandler, item, position))
            b.nameText.setText(doc.name)
            b.sizeText.setText(FormatUtils.formatSize(doc.size))
            b.dateText.setText(TimeFormatter.formatDateTimeMinutes(doc.date))
            holder.itemView.throttledClicks(RowClickListener(0, this, item))
        }
        if (holder is EmptyViewHolder) {
            val emptyHolder: EmptyViewHolder = holder
        }
    }

    /**
     * Finds the first item whose file path matches. For example, a match at index 3 flips that
     * item's checked flag and re-binds only row 3. An unknown path changes nothing.
     */
    fun toggleSelection(path: String) {
        val position: Int = items.indexOfFirst { it.file.path == path }
        if (position != -1) {
            items.get(position).checked = !items.get(position).checked
            notifyItemChanged(position)
        }
    }

    /**
     * Type 11 gets the empty-state view. Every other type inflates a file row without attaching it
     * to the parent, because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 11) {
            val emptyHolder: EmptyViewHolder =
                    EmptyViewHolder(
                            EmptyStateBinding.inflate(LayoutInflater.from(parent.getContext()), parent).root
                    )
            return emptyHolder
        }
        val root: FileItemBinding =
                FileItemBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_file, parent, false))
        val holder: FileViewHolder = FileViewHolder(root.root)
        // The holder's binding is set here, before any bind, because onBindViewHolder reads this
        // lateinit field.
        holder.binding = FileItemBinding.bind(holder.itemView)
        return holder
    }

    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var binding: FileItemBinding

        companion object {
            val TYPE_FILE: Int = 0
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            val TYPE_EMPTY: Int = 0
        }
    }
}
