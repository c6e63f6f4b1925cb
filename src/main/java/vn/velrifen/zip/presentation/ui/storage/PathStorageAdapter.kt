/*
 * Shows the current storage location as a row of list entries, where each level added by addItem
 * contributes an icon entry followed by a name entry. Both kinds share one list of Any, and
 * getItemViewType picks the holder by each entry's runtime type. Callers grow the list with
 * addItem, shrink it with removeLast or updateList, or empty it with clearItems. Each of these
 * redraws every row with notifyDataSetChanged. Taps on a name entry report its path and position
 * through onItemClick, and a caller can pass that position to updateList.
 */
package vn.velrifen.zip.presentation.ui.storage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ItemIconNextPathStorageBinding
import vn.velrifen.zip.databinding.ItemPathStorageBinding
import vn.velrifen.zip.databinding.LayoutEmptyBinding
import vn.velrifen.zip.presentation.extension.click

/**
 * The adapter keeps the MutableList it is given without copying it, so a caller that passes its
 * own list shares it with the adapter.
 */
class PathStorageAdapter(private val items: MutableList<Any> = mutableListOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the tapped entry's path and its adapter position. While it is null, taps do
     * nothing.
     */
    var onItemClick: ((String, Int) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items.isEmpty()) {
            VIEW_TYPE_EMPTY
        } else {
            if (items[position] is Icon) VIEW_TYPE_ICON_NEXT else VIEW_TYPE_PATH
        }
    }

    /**
     * Reads the path of the deepest level, which is the last entry after addItem. An empty list or
     * a trailing icon returns an empty string.
     */
    fun getPathStorageWhenBackPressed(): String = (items.lastOrNull() as? PathStorage)?.path ?: ""

    fun addItem(path: String, name: String) {
        // The icon goes first so that each level ends with its name entry, which the back-press
        // lookup and the positions given to updateList rely on.
        items.add(Icon(path))
        items.add(PathStorage(path, name))
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Keeps entries 0 to position. For example, with [Icon a, Name a, Icon b, Name b], position 1
     * keeps [Icon a, Name a] and drops level b. A position past the end keeps everything.
     */
    fun updateList(position: Int) {
        val list = items.take(position + 1)
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Drops one icon-and-name pair, the deepest level. On an empty list both calls return null and
     * nothing changes.
     */
    fun removeLast() {
        items.removeLastOrNull()
        items.removeLastOrNull()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PathStorageViewHolder -> {
                // If the holder and entry types do not match, binding is skipped rather than
                // throwing.
                val path = items[position] as? PathStorage ?: return
                holder.bind(path)
                // The listener is set again on each bind because holders are reused. The captured
                // position stays current because every change redraws all rows.
                holder.itemView.click {
                    onItemClick?.invoke(path.path, position)
                }
            }
            is IconViewHolder -> {
                val path = items[position] as? Icon ?: return
                holder.bind(path)
            }
            is EmptyViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the three constants throws.
        return when (viewType) {
            VIEW_TYPE_EMPTY -> EmptyViewHolder.create(parent)
            VIEW_TYPE_PATH -> PathStorageViewHolder.create(parent)
            VIEW_TYPE_ICON_NEXT -> IconViewHolder.create(parent)
            else -> throw RuntimeException("ViewType $viewType not found")
        }
    }

    private class PathStorageViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        companion object {
            fun create(parent: ViewGroup): PathStorageViewHolder {
                val binding = ItemPathStorageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PathStorageViewHolder(binding.root)
            }
        }

        private var binding = ItemPathStorageBinding.bind(containerView)

        fun bind(pathStorage: PathStorage) {
            // Only the trimmed name is displayed. The path serves clicks and back press.
            binding.tvPathName.text = pathStorage.name.trim()
        }
    }

    private class IconViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        companion object {
            fun create(parent: ViewGroup): IconViewHolder {
                val binding = ItemIconNextPathStorageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return IconViewHolder(binding.root)
            }
        }

        private var binding = ItemIconNextPathStorageBinding.bind(containerView)

        fun bind(item: Icon) {
            // The internal storage root gets a phone icon, deeper levels an arrow
            if (item.path == StorageFragment.INTERNAL_STORAGE) {
                binding.iconPath.setImageResource(R.drawable.phone2)
            } else {
                binding.iconPath.setImageResource(R.drawable.icon_next_path2)
            }
        }
    }

    private class EmptyViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        companion object {
            
            fun create(parent: ViewGroup): EmptyViewHolder {
                val binding = LayoutEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return EmptyViewHolder(binding.root)
            }
        }

        private var binding: LayoutEmptyBinding = LayoutEmptyBinding.bind(containerView)

        fun bind() {
            binding.container.text = itemView.context.getString(R.string.message_empty_file)
        }
    }

    data class PathStorage(val path: String, val name: String)

    data class Icon(val path: String)

    companion object {
        private const val VIEW_TYPE_EMPTY = 3
        private const val VIEW_TYPE_PATH = 2
        private const val VIEW_TYPE_ICON_NEXT = 1
    }
}
