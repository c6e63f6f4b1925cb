/*
 * Reloads the fragment's file lists whenever a CompleteEvent arrives.
 */
package app.compressed

import app.event.CompleteEvent
import rxfunctions.Consumer

class ReloadConsumer(private val fragment: CompressedFilesFragment) : Consumer<CompleteEvent> {
	override fun accept(event: CompleteEvent) {
		fragment.loadFiles()
	}
}
