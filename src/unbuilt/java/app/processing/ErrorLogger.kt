/*
 * Reports every throwable it accepts by passing it to a_2.a.d.
 */
package app.processing

import on.d_2
import wu.a_2

object ErrorLogger : d_2<Throwable> {

    override fun accept(throwable: Throwable) {
        a_2.a.d(throwable)
    }
}
