/*
 * Error handler for the CompleteEvent stream; passes each throwable to AppLogger.log.
 */
package video

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

val VideoSubscriptionErrorLogger = Consumer<Throwable> { AppLogger.log(it) }
