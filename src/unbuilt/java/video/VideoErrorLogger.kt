/*
 * Error handler for the LabelEvent stream; passes each throwable to AppLogger.log.
 */
package video

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

val VideoErrorLogger = Consumer<Throwable> { AppLogger.log(it) }
