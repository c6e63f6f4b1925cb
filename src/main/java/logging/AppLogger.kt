/*
 * Forwards to Timber: d logs a throwable at debug level, error and logError at error level, info a
 * message.
 */
package logging

import timber.log.Timber

/**
 * The app's logger, over Timber.
 */
object AppLogger {
    val instance: AppLogger get() = this

    fun d(throwable: Throwable) = Timber.d(throwable)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun logError(throwable: Throwable) = Timber.e(throwable)

    fun info(message: String) = Timber.i(message)
}
