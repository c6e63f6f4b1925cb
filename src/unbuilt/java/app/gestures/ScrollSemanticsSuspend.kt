package app.gestures

class ScrollSemanticsSuspend(
    private val node: y1_2,
    private val x: Float,
    private val y: Float
) {
    suspend fun invokeSuspend() {
        // Packs both coordinates into one long: x in the high 32 bits, y in the low 32 bits
        val offset = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        m1_2.a(node.F, offset)
    }
}
