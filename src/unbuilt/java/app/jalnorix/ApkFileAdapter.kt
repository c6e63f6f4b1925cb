/*
 * Binds a list of AudioItem entries that wrap APK files to RecyclerView rows, each showing the app
 * icon, app label, file name, size, date and a check mark, and shows a single message row instead
 * when the list is empty. Row contents come from items, which the caller refills before notifying
 * the adapter. getItemCount and getItemViewType both test items.isEmpty(), so the message row and
 * file rows never appear together. Clicks on a row or its check icon go to the two listener
 * lambdas, and toggleSelection flips one item's checked flag and redraws only that row.
 */
package app.jalnorix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemDocumentFileBinding
import databinding.ItemMessageContainerBinding
import ext.formatDateTimeMinutes
import ext.loadImage
import ext.loadImageWithPlaceholder
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import model.AudioItem
import app.ui.util.ApkUtils
import util.formatSize
import util.throttledClicks

class ApkFileAdapter(initialIndex: Int) : RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Rows are bound from this list by position; FileListConsumer replaces its contents and then
     * calls notifyDataSetChanged.
     */
    val items = mutableListOf<AudioItem>()
    val visibleItems = ArrayList<AudioItem>()
    var onItemClickListener: ((AudioItem, Int) -> Unit)? = null
    var onCheckListener: ((AudioItem, Int) -> Unit)? = null

    /**
     * Only the first item with a matching path is flipped; an unknown path changes nothing and
     * triggers no redraw.
     */
    fun toggleSelection(path: String) {
        val index = items.indexOfFirst { it.item.path == path }
        if (index != -1) {
            val item = items[index]
            item.checked = !item.checked
            notifyItemChanged(index)
        }
    }

    // An empty list still shows one row: the empty-state message
    override fun getItemCount() = if (items.isEmpty()) 1 else items.size

    // 11: empty-state row, 22: file row
    override fun getItemViewType(position: Int) =
        if (items.isEmpty()) 11 else 22

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FileViewHolder -> {
                // This branch runs only when items is non-empty, since an empty list creates only
                // EmptyViewHolder, so position is in range here.
                val item = items[position]
                // The listeners are read once per bind, so the click lambdas below call whichever
                // listeners were set when this row was last bound.
                val onCheckListener = onCheckListener
                val onItemClickListener = onItemClickListener
                val context = holder.itemView.context
                val binding = holder.binding
                val fileItem = item.item

                val imageView = binding.thumbnail
                val checkIcon = binding.checkIcon

                checkIcon.setImageResource(
                    when (item.checked) {
                        true -> R.drawable.ic_checked
                        else -> R.drawable.ic_check_normal
                    }
                )

                // second: app icon (may be null), third: app label
                val apkInfo = ApkUtils.loadApkInfo(context, fileItem.path)

                val icon = apkInfo.second
                if (icon != null) {
                    // When the APK yields no icon, the file's own type thumbnail is loaded with an
                    // 8dp placeholder size instead.
                    imageView.loadImage(icon)
                } else {
                    val thumbId = fileItem.icon()
                    val dimension = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
                    imageView.loadImageWithPlaceholder(thumbId, dimension)
                }

                // For example, label "Calc" and file "calc.apk" give "Calc" on the first line and
                // "(calc.apk)" on the second.
                binding.nameText.text = String.format("%s\n(%s)", apkInfo.third, fileItem.name)

                binding.sizeText.text = fileItem.size.formatSize()

                binding.dateText.text = fileItem.date.formatDateTimeMinutes()

                // Both handlers capture the item and position from this bind, and are set again on
                // every rebind of a recycled holder.
                checkIcon.throttledClicks {
                    onCheckListener?.invoke(item, position)
                }
                binding.itemLayout.throttledClicks {
                    onItemClickListener?.invoke(item, position)
                }
            }

            is EmptyViewHolder -> Unit
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // 11 matches the empty-state type from getItemViewType; any other value builds a file row.
        return when (viewType) {
            11 -> {
                val binding =
                    ItemMessageContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding.root)
            }

            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_document_file, parent, false)
                // binding is set before the holder is returned, so the lateinit field is ready
                // when onBindViewHolder reads it.
                FileViewHolder(itemView).also { it.binding = ItemDocumentFileBinding.bind(it.itemView) }
            }
        }
    }

    class FileViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        lateinit var binding: ItemDocumentFileBinding
    }

    class EmptyViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView)
}
