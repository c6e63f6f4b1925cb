package app.documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EmptyStateBinding
import app.databinding.FileItemBinding
import app.model.AudioItem
import app.ui.util.FormatUtils
import app.ui.util.throttledClicks
import app.util2.TimeFormatter
import app.util2.loadImageWithPlaceholder
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import java.util.ArrayList

class FileListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<AudioItem>()

    val selectedItems: ArrayList<AudioItem> = ArrayList()

    var itemCallback: ((String) -> Unit)? = null
    var toggleListener: FileToggleAction? = null

    /**
     * Finds the first item whose path matches; an unknown path changes nothing and triggers no
     * redraw.
     */
    fun toggleSelection(path: String) {
        val index = items.indexOfFirst { it.file.path == path }
        if (index != -1) {
            items[index].selected = !items[index].selected
            notifyItemChanged(index)
        }
    }

    /**
     * An empty list still reports one row, the placeholder, so with zero items the count is 1 and
     * with three items it is 3.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int {
        return if (items.isEmpty()) EMPTY_VIEW_TYPE else FILE_VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EMPTY_VIEW_TYPE -> {
                EmptyViewHolder(
                    EmptyStateBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).root
                ).apply { binding = EmptyStateBinding.bind(itemView) }
            }

            else -> {
                FileViewHolder(
                    FileItemBinding.bind(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_document_file, parent, false)
                    ).root
                ).apply { binding = FileItemBinding.bind(itemView) }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FileViewHolder) {
            val state = items[position]

            // Listeners are read once here, so a row keeps the listeners that were set when it was
            // bound; changing them later affects only rows bound afterwards.
            val toggleListener = toggleListener
            val itemCallback = itemCallback

            val file = state.file

            val context = holder.itemView.context

            holder.binding.apply {
                checkIcon.setImageResource(if (state.selected) R.drawable.ic_checked else R.drawable.ic_check_normal)

                val corner = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
                thumbnail.loadImageWithPlaceholder(file.getThumb(), corner)

                // The position is captured at bind time and passed along with the item.
                checkIcon.throttledClicks(FileCheckAction(toggleListener, state, position))

                file.let {
                    actionView.throttledClicks(FileItemCallbackAction(itemCallback, state))

                    nameText.text = it.name
                    sizeText.text = FormatUtils.formatSize(it.size)
                    dateText.text = TimeFormatter.formatDateTimeMinutes(it.duration)
                }
            }
        }

        // Only reached when items is empty, because getItemViewType then returns EMPTY_VIEW_TYPE
        // for the single position 0.
        if (holder is EmptyViewHolder) {
            holder.binding.messageText.text =
                holder.itemView.context.getString(R.string.message_empty_file)
        }
    }

    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var binding: EmptyStateBinding

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var binding: FileItemBinding

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    companion object {
        /**
         * These constants, not the nested VIEW_TYPE fields, are what getItemViewType returns and
         * onCreateViewHolder switches on.
         */
        const val EMPTY_VIEW_TYPE = 11
        const val FILE_VIEW_TYPE = 22
    }
}
