/*
 * Handles a failed video load by logging it and showing the content view.
 */
package video

import io.reactivex.rxjava3.functions.Consumer
import logging.AppLogger

class VideoLoadErrorConsumer(
    val fragment: VideoFragment
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {

        AppLogger.log(error)

        fragment.binding!!.containerState.showContent()
    }

}
