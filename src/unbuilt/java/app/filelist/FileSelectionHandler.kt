/*
 * Plays one of two roles depending on how it is used. As a transformation, it wraps a resource in
 * a drawable resource, treating the target as Resources. As a consumer, it loads an audio list
 * result into the target fragment's adapter and shows or hides the status view. The variant field
 * only affects toString, where variant 2 prints the target as a string.
 */
package app.filelist

import android.content.res.Resources
import cv.AudioItem
import cv.AudioListResult
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import app.compressed.CompressedFilesFragment
import ma.Options
import oa.Resource
import on.Consumer
import va.DrawableResource

class FileSelectionHandler : Transformation, Consumer<Any?> {
    @JvmField
    val variant: Int

    @JvmField
    val target: Any?

    constructor() {
        variant = 3
        target = LinkedHashSet<Any?>()
    }

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    override fun transform(source: Resource?, options: Options?): Resource? {
        val resources = target as Resources?
        if (source == null) {
            return null
        }
        return DrawableResource(resources, source)
    }

    override fun accept(o: Any?) {
        val result = o as AudioListResult
        val context = target as CompressedFilesFragment
        val audios = result.files
        // An empty result clears the adapter's rows and shows the message.
        if (audios.isEmpty()) {
            context.adapter.items.clear()
            context.adapter.selected.clear()
            context.adapter.notifyDataSetChanged()
            context.binding!!.statusView.showMessage(R.string.message_empty_file)
            return
        }

        val adapter = context.adapter
        val selectedIds = result.selectedFiles

        val currentItems = adapter.items
        val selectedList = adapter.selected

        currentItems.clear()

        val mappedItems = audios.map { audio ->
            val index = selectedIds.indexOfFirst { it.path == audio.path }
            AudioItem(index != -1, audio)
        }

        currentItems.addAll(mappedItems)

        selectedList.clear()
        selectedList.addAll(currentItems)

        adapter.notifyDataSetChanged()
        context.binding!!.statusView.hide()
    }

    override fun toString(): String = when (variant) {
        2 -> target as String
        else -> super.toString()
    }
}
