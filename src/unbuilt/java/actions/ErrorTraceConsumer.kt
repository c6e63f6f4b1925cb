/*
 * Passes each Throwable it is given to AppLogger.d, and does nothing else.
 */
package actions

import on.Consumer
import wu.AppLogger

internal object ErrorTraceConsumer : Consumer<Throwable> {
    override fun accept(value: Throwable) {
        AppLogger.d(value)
    }
}
