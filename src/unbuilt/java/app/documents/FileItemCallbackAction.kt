/*
 * Passes the item's file path to the callback when one is set.
 */
package app.documents

import app.model.AudioItem

class FileItemCallbackAction(
    private val callback: ((String) -> Unit)?,
    private val state: AudioItem
) : () -> Unit {

    override fun invoke() {
        callback?.invoke(state.file.path)
    }
}
