/*
 * Logs a failed file load and switches the fragment's state layout to its error view. It requires
 * the fragment's binding to be non-null.
 */
package app.compressed

import databinding.FragmentCompressedBinding
import logging.AppLogger
import rxfunctions.Consumer

class LoadErrorConsumer(
	private val fragment: CompressedFilesFragment
) : Consumer<Throwable> {
	override fun accept(t: Throwable) {
		AppLogger.logError(t) // log the error for debugging
		val b: FragmentCompressedBinding = fragment.binding!!
		b.stateLayout.showError()
	}
}
