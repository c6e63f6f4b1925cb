/*
 * Function reference bound to a receiver. Each call casts that receiver to c_2 and passes the
 * state to its b.
 */
package app.compose.scroll

import kotlin.jvm.internal.a_2
import q0.c_2

class ReceiverForwarder(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : a_2(arity, receiver, owner, name, signature, flags), (ScrollCaptureState) -> Unit {
    override fun invoke(state: ScrollCaptureState) {
        (receiver as c_2).b(state)
    }
}
