/*
 * Caches a drawing result in the shared DrawState. The first k call clears state.result, runs
 * drawCallback on the state through DrawInvoker, and throws unless the callback set a result.
 * Later draws reuse that result. Each of m1, Y, R, r and E0 resets the cache through q0.
 */
package app.compose.draw

import a0.b0_2
import aj.nn_2
import androidx.compose.ui.Modifier
import cr.z_2
import ui.unit.c_2
import ui.unit.l_2
import y1.d1_2
import y1.e0_2
import y1.e1_2
import y1.k_2
import y1.q_2

class DrawModifierNode(
    val state: DrawState,
    val drawCallback: b0_2
) : Modifier.c_2(), DrawCacheNode, d1_2, DrawCacheParams {

    var graphics: GraphicsHolder? = null
    var drawn = false

    /**
     * Points the state back at this node as its params and graphics source before any draw runs.
     */
    init {
        state.params = this
        state.graphicsProvider = GraphicsHolderInitializer(this)
    }

    override val density: c_2 get() = k_2.f(this).w
    override val layoutDirection: l_2 get() = k_2.f(this).x

    override fun k(drawScope: e0_2) {
        // The draw result is built once and reused until q0() invalidates it
        if (!drawn) {
            // Cleared first so that a result left from an earlier build cannot pass the check
            // below.
            state.result = null
            e1_2.a(this, DrawInvoker(this, state))
            if (state.result == null) {
                throw nn_2.a("DrawResult not defined, did you forget to call onDraw?")
            }
            drawn = true
        }
        state.result!!.block.invoke(drawScope)
    }

    override fun l1() {
        graphics?.release()
    }

    override fun m1() {
        q0()
    }

    override fun Y() {
        q0()
    }

    override fun R() {
        q0()
    }

    override fun r() {
        q0()
    }

    override fun E0() {
        q0()
    }

    override fun q0() {
        graphics?.release()
        drawn = false
        state.result = null
        q_2.a(this)
    }

    override fun u(): Long {
        return z_2.c(k_2.d(this, 128).d_4)
    }
}
