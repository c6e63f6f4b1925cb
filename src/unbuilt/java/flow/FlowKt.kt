/*
 * Adds extensions on d_2: toShared wraps the receiver in y0_2 with o2_2.a, and stabilize returns
 * the receiver unchanged when descriptor.b() is true, otherwise wrapping it in o1_2.
 */
package flow

import `is`.d_2
import ms.o1_2
import ms.o2_2
import ms.y0_2

fun <T> d_2<T>.toShared() = y0_2(o2_2.a, this)

fun <T> d_2<T>.stabilize(): d_2<T> {
    if (this.descriptor.b()) return this
    return o1_2(this)
}
