/*
 * Holds one target that serves two roles. As a String it is the separator appendAll puts between
 * items. As an ArchiveActivity it receives each FileRecord in accept and opens the file. Each
 * method casts target to its own type, so each method suits only the matching constructor.
 */
package app.extract

import app.event.FileRecord
import io.reactivex.rxjava3.functions.Consumer
import java.io.IOException
import java.util.Objects

open class EventConsumer : Consumer<FileRecord> {
    val target: Any

    constructor(target: String) {
        this.target = target
    }

    constructor(target: ArchiveActivity) {
        this.target = target
    }

    // Joins the remaining items into the builder, separated by the target string
    fun appendAll(builder: StringBuilder, iterator: Iterator<*>) {
        try {
            if (iterator.hasNext()) {
                // Example: with separator ", " and items "a" then 1, the builder gets "a, 1",
                // because the separator only goes between items.
                builder.append(appendTo(iterator.next()))
                while (iterator.hasNext()) {
                    builder.append(this.target as String)
                    builder.append(appendTo(iterator.next()))
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    override fun accept(fileInfo: FileRecord) {
        val activity = this.target as ArchiveActivity
        activity.openFile(fileInfo.type, fileInfo.data, fileInfo.path)
    }

    fun appendTo(i: Any?): CharSequence {
        // A null item throws NullPointerException, and appendAll does not catch it.
        Objects.requireNonNull(i)
        return if (i is CharSequence) {
            i
        } else {
            i.toString()
        }
    }
}
