/*
 * Runs the owner node's draw callback on its DrawState when invoked.
 */
package app.compose.draw

import kotlin.jvm.internal.Lambda

class DrawInvoker(
    val owner: DrawModifierNode,
    val state: DrawState
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        owner.drawCallback.invoke(state)
    }
}
