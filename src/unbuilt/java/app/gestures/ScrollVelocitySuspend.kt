/*
 * Passes the a component of offset, with node.F, to m1_2.a.
 */
package app.gestures

class ScrollVelocitySuspend(
    private val node: y1_2
) {
    suspend fun invokeSuspend(offset: g1.d_2): Any? {
        val velocity = offset.a
        return m1_2.a(node.F, velocity)
    }
}
