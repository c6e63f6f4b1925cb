/*
 * Logs a load failure and then shows the content view, not an error state; non-Throwable input
 * fails the cast.
 */
package app.documents

import app.util8.AppLogger
import io.reactivex.rxjava3.functions.Consumer
import vn.velrifen.zip.presentation.widget.state.StateFrameLayout

class LoadErrorConsumer<T>(private val presenter: ExtractFragment) : Consumer<T> {
    override fun accept(error: T) {
        AppLogger.log(error as Throwable)
        (presenter.binding.root as StateFrameLayout).showContent()
    }
}
