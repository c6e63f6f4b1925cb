/*
 * Logs any error from the fragment's LabelEvent subscription through AppLogger.
 */
package app.compressed

import logging.AppLogger
import rxfunctions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
	override fun accept(throwable: Throwable) {
		AppLogger.logError(throwable)
	}
}
