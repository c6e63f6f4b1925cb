package app.compose.scroll

import aj.nn_2
import f2.b0_2
import f2.n_2
import f2.p_2

class ScrollTrackerContinuation constructor(val owner: ScrollCaptureOwner) {
    suspend fun invoke(delta: Float): Float {
        // Throws when the node has no scroll action.
        val scrollable = p_2.a(owner.node.d, n_2.e) ?: throw nn_2.a("Required value was null.")
        val density = owner.node.d.f(b0_2.t)
        // Packs x = 0 into the high 32 bits and y = delta into the low 32 bits
        val packed = (0.0f.toRawBits().toLong() shl 32) or (delta.toRawBits().toLong() and 0xffffffffL)
        val initial = g1.d_2(packed)
        val result = scrollable.invoke(initial)
        // The consumed y amount sits in the low 32 bits
        return Float.fromBits((result.a and 0xffffffffL).toInt())
    }
}
