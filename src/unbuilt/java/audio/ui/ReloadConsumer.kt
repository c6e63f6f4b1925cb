/*
 * Reloads the audio list on each CompleteEvent; any other value fails the cast.
 */
package audio.ui

import app.event.CompleteEvent
import io.reactivex.functions.Consumer

class ReloadConsumer<T>(private val fragment: AudioFragment) : Consumer<T> {
    override fun accept(p1: T) {
        p1 as CompleteEvent
        fragment.loadAudio()
    }
}
