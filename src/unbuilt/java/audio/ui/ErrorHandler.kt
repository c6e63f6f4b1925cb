/*
 * Handles a failed audio load by replacing the loading state with content and logging the
 * throwable. Binding must still be non-null.
 */
package audio.ui

import app.logging.AppLogger
import io.reactivex.functions.Consumer

class ErrorHandler<T>(private val fragment: AudioFragment) : Consumer<T> {
    override fun accept(p1: T) {
        val e = p1 as Throwable
        val binding = fragment.binding!!
        binding.containerState.showContent()
        AppLogger.d(e)
    }
}
