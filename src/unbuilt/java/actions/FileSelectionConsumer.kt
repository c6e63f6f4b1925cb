/*
 * Reacts to a LabelEvent by changing the isPlaying flag on AudioItem rows in the owner's file
 * adapter. A null label clears the flag on every AudioItem. Any other label sets it on the first
 * AudioItem whose audio.id matches, without clearing the others. Rows that are not AudioItem are
 * skipped, and the whole list is redrawn with notifyDataSetChanged.
 */
package actions

import app.event.LabelEvent
import cv.AudioItem
import on.Consumer

internal class FileSelectionConsumer(private val owner: MainFragment) : Consumer<LabelEvent> {
    override fun accept(value: LabelEvent) {
        val targetId: String? = value.label
        if (targetId == null) {
            deselectAll(owner)
        } else {
            selectItem(owner, targetId)
        }
    }

    private fun deselectAll(scope: MainFragment) {
        val adapter: FileListAdapter = scope.getFileAdapter()
        val entries: MutableList<AudioItem> = adapter.items.filterIsInstance<AudioItem>().toMutableList()
        for (entry: AudioItem in entries) {
            entry.isPlaying = false
        }
        adapter.notifyDataSetChanged()
    }

    private fun selectItem(scope: MainFragment, targetId: String) {
        val adapter: FileListAdapter = scope.getFileAdapter()
        val entries: List<AudioItem> = adapter.items.filterIsInstance<AudioItem>()
        var foundIndex: Int = -1
        // The index counts only AudioItem entries, not positions in adapter.items.
        for ((currentIndex: Int, entry: AudioItem) in entries.withIndex()) {
            if (entry.audio.id == targetId) {
                foundIndex = currentIndex
                break
            }
        }
        // With no match, the flags are left unchanged and nothing is redrawn.
        if (foundIndex != -1) {
            // The filter is run again to find the same entry by index. Both filters agree as long
            // as adapter.items does not change between them.
            val updatedEntries: MutableList<AudioItem> = adapter.items.filterIsInstance<AudioItem>().toMutableList()
            updatedEntries[foundIndex].isPlaying = true
            adapter.notifyDataSetChanged()
        }
    }
}
