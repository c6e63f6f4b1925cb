/*
 * Pointer-input handler that builds drag callbacks (start, drag, end, cancel and an await check)
 * around one shared velocity tracker and start position. It then hands them, with the channel from
 * node.r, to k0_2.b inside a child coroutine scope.
 */
package app.gestures

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

class DragGestureHandler(private val node: y1_2) : PointerInputEventHandler {

    override suspend fun s1.b0_2.invoke() {
        val velocityTracker = t1.d_2()
        val startPosition = kotlin.jvm.internal.f0_2()
        startPosition.b = y1.k_2.e(node).s(0L)
        val onDragStart = v_2(node, velocityTracker)
        val onDrag = w_2(velocityTracker, this, node)
        val onDragEnd = x_2(node, 0)
        val onDragCancel = y_2(node, 0)
        val shouldAwait = z_2(node, startPosition, velocityTracker)
        val pointerInputScope = this
        coroutineScope {
            try {
                val channel = node.r
                k0_2.b(
                        pointerInputScope,
                        s_2(onDragCancel, kotlin.jvm.internal.f0_2(), channel, onDragStart, shouldAwait, onDragEnd, onDrag, null)
                )
            } catch (e: CancellationException) {
                // On cancellation node.v is notified first, and the exception is rethrown only
                // when the scope is no longer active; otherwise it is swallowed.
                node.v?.i(o_2.a_2.a)
                if (!isActive) throw e
            }
        }
    }
}
