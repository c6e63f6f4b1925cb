package app.ui.util

import io.reactivex.rxjava3.functions.Consumer

class InvokeConsumer(private val callback: () -> Unit) : Consumer<Unit> {
    /**
     * Ignores the Unit value and runs the callback on each emission.
     */
    override fun accept(t: Unit) = callback()
}
