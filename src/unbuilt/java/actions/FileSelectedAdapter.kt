/*
 * Shows FileSelectedEntity rows in a RecyclerView, each with a thumbnail, a name, an info line and
 * a delete button. The owner fills items and sets listener. onCreateViewHolder inflates
 * item_file_selected and attaches its binding to a FileSelectedViewHolder. onBindViewHolder passes
 * the entity, the listener and the position to FileSelectedViewHolder.bind. bind handles three
 * cases: a directory, a name ending in apk, or any other file. A delete press goes back through
 * listener, and does nothing when no listener was passed.
 */
package actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import databinding.FileSelectedItemBinding
import app.selectedfiles.FileSelectedEntity
import app.util2.ImageBindings
import app.util2.TimeFormatter
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import listeners.OnFileSelectedListener
import app.ui.util.ApkUtils
import app.ui.util.FormatUtils
import util.throttledClicks

import java.io.File

class FileSelectedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read when a row is bound, so a listener set later reaches only rows bound after that.
     */
    var listener: OnFileSelectedListener? = null
    /**
     * Read by index in onBindViewHolder; RecyclerView does not watch this list, so callers have to
     * call a notify method after changing it.
     */
    val items: MutableList<FileSelectedEntity> = mutableListOf()

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Always true here, since onCreateViewHolder only creates FileSelectedViewHolder.
        if (holder is FileSelectedViewHolder) {
            val data = items[position]
            holder.bind(data, listener, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val root = FileSelectedItemBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_file_selected, parent, false)
        ).root
        val holder = FileSelectedViewHolder(root)
        // binding is lateinit and bind reads it, so it has to be set here before the holder is
        // bound.
        holder.binding = FileSelectedItemBinding.bind(holder.itemView)
        return holder
    }

    class FileSelectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * Equal to the default view type 0, as getItemViewType is not overridden.
             */
            const val VIEW_TYPE_FILE = 0
        }

        lateinit var binding: FileSelectedItemBinding

        fun bind(item: FileSelectedEntity, listener: OnFileSelectedListener?, pos: Int) {
            val fileName = item.name
            val size = item.size
            val context = itemView.context
            // Only an existing directory takes this branch; a path that does not exist is not a
            // directory and goes to the file branch.
            if (File(item.path).isDirectory) {
                binding.ivThumbnail.apply {
                    ImageBindings.loadImageWithPlaceholder(
                        this,
                        R.drawable.icon_storage,
                        context.resources.getDimensionPixelSize(R.dimen.space_8dp)
                    )
                }
                binding.tvInfo.apply {
                    val numberItem = item.numberFileInDirectory
                    // A count of 1 or less takes the singular label: 0 gives "0 item", 1 gives "1
                    // item" and 5 gives "5 items". Each is followed by
                    // TimeFormatter.formatDateTime of size.
                    text = String.format(
                        "%s %s",
                        if (numberItem <= 1) numberItem.toString() + " " + context.getString(R.string.item) else numberItem.toString() + " " + context.getString(
                            R.string.items
                        ),
                        TimeFormatter.formatDateTime(size)
                    )
                }
                binding.tvName.text = fileName
            } else {
                val spacePadding = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
                // This checks only the suffix, so any name whose last letters are apk takes this
                // branch.
                if (fileName.endsWith("apk")) {
                    val info = ApkUtils.loadApkInfo(context, item.path)
                    val icon = info.b
                    binding.tvName.text = String.format("%s\n(%s)", info.c, fileName)
                    // With no icon from the APK info, the thumbnail falls back to the mediaKey
                    // image, as it does for other files.
                    if (icon != null) {
                        binding.ivThumbnail.apply {
                            ImageBindings.loadImage(this, icon)
                        }
                    } else {
                        binding.ivThumbnail.apply {
                            ImageBindings.loadImageWithPlaceholder(
                                this, item.mediaKey, spacePadding
                            )
                        }
                    }
                } else {
                    binding.ivThumbnail.apply {
                        binding.tvName.text = fileName
                        ImageBindings.loadImageWithPlaceholder(
                            this, item.mediaKey,
                            spacePadding
                        )
                    }

                }
                // The APK and plain-file cases share this line: the formatted extension, then
                // TimeFormatter.formatDateTimeMinutes of size.
                binding.tvInfo.text = String.format(
                    "%s %s",
                    FormatUtils.formatExtension(item.extension),
                    TimeFormatter.formatDateTimeMinutes(size)
                )
            }

            // Passes the item and the position captured when this row was bound.
            binding.btnDelete.throttledClicks() {
                listener?.onDeleteFileSelected(item, pos)
            }
        }
    }
}
