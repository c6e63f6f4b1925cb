/*
 * Consumer that forwards every Throwable it receives to a_2.a.d.
 */
package app.extract.callback

import on.d_2
import wu.a_2

object ErrorLogConsumer : d_2<Throwable> {
    override fun accept(item: Throwable) {
        a_2.a.d(item)
    }
}
