/*
 * Adapts a Kotlin (Boolean) -> Unit lambda into an RxJava Consumer.
 */
package app.ui.util

import io.reactivex.rxjava3.functions.Consumer

class BooleanConsumer(private val callback: (Boolean) -> Unit) : Consumer<Boolean> {
    override fun accept(result: Boolean) = callback(result)
}
