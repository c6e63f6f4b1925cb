/*
 * Supplies the node's GraphicsHolder lazily. The first call creates one and stores it on the node.
 * Whenever the holder has no graphics context, it is released and given the context looked up from
 * the node.
 */
package app.compose.draw

import kotlin.jvm.internal.Lambda
import y1.k_2

class GraphicsHolderInitializer(val owner: DrawModifierNode) : Lambda<GraphicsHolder>(0), () -> GraphicsHolder {
    override fun invoke(): GraphicsHolder {
        val node = owner
        var holder = node.graphics
        if (holder == null) {
            holder = GraphicsHolder()
            node.graphics = holder
        }
        // Attach the owner's graphics context once, dropping anything held before
        if (holder.graphicsContext == null) {
            val graphicsContext = k_2.g(node).graphicsContext
            holder.release()
            holder.graphicsContext = graphicsContext
        }
        return holder
    }
}
