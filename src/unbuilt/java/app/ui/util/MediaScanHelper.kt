package app.ui.util

import android.content.Context
import android.media.MediaScannerConnection
import app.prefs.AppPreferences
import app.util.ListUtils
import kotlin.jvm.internal.Ref

/**
 * Asks the media scanner to index a single file.
 */
fun scanFile(context: Context, absolutePath: String) =
    scanFiles(context, ListUtils.toArrayList(absolutePath))

/**
 * Asks the media scanner to index the given paths; the listener fires once all of them are done.
 */
fun scanFiles(context: Context, entities:  ArrayList<String>) {
    // Empty input returns before the flag is set, since no scan callback would ever reach zero.
    if (entities.isEmpty()) return
    val prefs = AppPreferences(context)
    prefs.setProcessRunning(true)
    // One counter is shared by the whole batch and lowered by each scan callback.
    val remaining = Ref.IntRef()
    remaining.element = entities.size
    MediaScannerConnection.scanFile(context.applicationContext, entities.toTypedArray(), null, ScanCompletionListener(remaining, prefs))
}
