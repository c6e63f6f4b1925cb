/*
 * Lists CategoryItem entries. Each row shows an icon that Glide loads from iconRes, with ic_file
 * as the placeholder, and a name read from the nameRes string resource. Callers fill items and set
 * requestManager directly. A throttled click anywhere on a row runs ChangeFolderAction with this
 * adapter and that row's category.
 */
package actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ViewUtils
import bv.ItemFileFormatBinding
import com.bumptech.glide.Glide
import cv.CategoryItem
import h0.OnItemClickCallback
import hn.zip.unzip.compressfile.extractfile.compressfolder.R

internal class FileFormatAdapter(value: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<CategoryItem> = ArrayList()
    var requestManager: OnItemClickCallback? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = FileFormatViewHolder(
            ItemFileFormatBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
        // The lateinit binding is set before any bind reads it.
        holder.binding = ItemFileFormatBinding.bind(holder.itemView)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FileFormatViewHolder) {
            val category: CategoryItem = items[position]
            val context = holder.itemView.context
            val binding = holder.binding
            val imageView: AppCompatImageView = binding.imageIcon
            // Glide ties the load to the image view's context, and shows ic_file until iconRes has
            // loaded.
            Glide.with(imageView.context)
                .load(category.iconRes)
                .placeholder(R.drawable.ic_file)
                .into(imageView)
            // getString throws Resources.NotFoundException if nameRes is not a valid string id.
            binding.textName.text = context.getString(category.nameRes)
            val itemView = holder.itemView
            // The whole row is the click target, and the action receives this adapter together
            // with the bound category.
            ViewUtils.throttledClicks(itemView, ChangeFolderAction(this, category))
        }
    }

    class FileFormatViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        lateinit var binding: ItemFileFormatBinding

        companion object {
            const val VIEW_TYPE: Int = 0
        }
    }
}
