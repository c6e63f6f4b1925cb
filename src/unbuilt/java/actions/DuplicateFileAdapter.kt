/*
 * Shows FileSelectedState rows, each with an icon, a display name, a shortened path and a select
 * button. Callers fill items and set listener directly, and the adapter never calls notify itself.
 * The icon depends on the entry: a directory gets the storage icon, a name ending in apk uses what
 * ApkUtils.loadApkInfo returns, and anything else loads from the entity's media key. Taps on the
 * select button go through ViewUtils.throttledClicks to an IndexedCallback that carries the
 * listener, the row's state and its position.
 */
package actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.archive.passworddialog.ItemSelectionListener
import app.ui.util.ApkUtils
import app.ui.util.ViewUtils
import app.util2.ImageBindings
import bv.ItemCheckFileSameBinding
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import java.io.File

internal class DuplicateFileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: ItemSelectionListener? = null
    val items: MutableList<FileSelectedState> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = DuplicateFileViewHolder(
            ItemCheckFileSameBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
        // The lateinit binding must be set here, before onBindViewHolder reads it; otherwise
        // binding throws UninitializedPropertyAccessException.
        holder.binding = ItemCheckFileSameBinding.bind(holder.itemView)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DuplicateFileViewHolder) {
            // The listener is captured at bind time, so a later change reaches a row only after
            // that row is bound again.
            val listener: ItemSelectionListener? = this.listener
            val fileSelected = items[position]
            val binding = holder.binding
            val context = holder.itemView.context

            val entity = fileSelected.fileSelectedEntity
            val originalPath = entity.path
            val path = entity.path
            val name = entity.name

            // This checks the file system on every bind. A path that does not exist counts as not
            // a directory and falls to the file branches.
            if (File(originalPath).isDirectory) {
                binding.textName.text = name
                ImageBindings.loadImageWithPlaceholder(
                    target = binding.imageIcon,
                    resId = R.drawable.icon_storage,
                    imageSize = context.resources.getDimensionPixelSize(R.dimen.space_8dp)
                )
            } else {
                // The match is case-sensitive and has no dot, so "A.APK" takes the generic branch
                // while any name ending in the letters apk takes this one.
                if (name.endsWith("apk", false)) {
                    val apkInfo = ApkUtils.loadApkInfo(context, path)
                    val icon = apkInfo.second
                    binding.textName.text =
                        String.format("%s\n(%s)", *arrayOf<Any?>(apkInfo.third, name))
                    // If the second value of apkInfo is null, the icon falls back to the same
                    // media-key load used for ordinary files.
                    if (icon != null) {
                        ImageBindings.loadImage(binding.imageIcon, icon)
                    } else {
                        ImageBindings.loadImageWithPlaceholder(
                            binding.imageIcon,
                            entity.getMediaKey(),
                            context.resources.getDimensionPixelSize(R.dimen.space_8dp)
                        )
                    }
                } else {
                    binding.textName.text = name
                    ImageBindings.loadImageWithPlaceholder(
                        binding.imageIcon,
                        entity.getMediaKey(),
                        context.resources.getDimensionPixelSize(R.dimen.space_8dp)
                    )
                }
            }
            // replace swaps every occurrence, not only a prefix:
            // "/storage/emulated/0/Download/a.zip" becomes ".../Download/a.zip".
            binding.textPath.text =
                path.replace("/storage/emulated/0", "...")

            // The position is fixed at bind time. If items changes without a rebind, the callback
            // keeps the old index.
            ViewUtils.throttledClicks(
                binding.buttonSelect,
                IndexedCallback(listener, fileSelected, position)
            )
        }
    }

    class DuplicateFileViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        lateinit var binding: ItemCheckFileSameBinding

        companion object {
            /**
             * This matches the default view type of 0, because getItemViewType is not overridden.
             */
            const val VIEW_TYPE: Int = 0
        }
    }
}
