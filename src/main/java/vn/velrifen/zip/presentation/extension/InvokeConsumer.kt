/*
 * Adapts a no-argument lambda into an RxJava Consumer that ignores its Unit value.
 */
package vn.velrifen.zip.presentation.extension

import io.reactivex.rxjava3.functions.Consumer

class InvokeConsumer(private val callback: () -> Unit) : Consumer<Unit> {
    override fun accept(t: Unit) = callback()
}
