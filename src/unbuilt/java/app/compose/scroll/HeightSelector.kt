/*
 * Returns bounds.d minus bounds.b of a ScrollCaptureState, so d = 50 and b = 10 gives 40.
 */
package app.compose.scroll

import kotlin.jvm.internal.Lambda

object HeightSelector : Lambda<Int>(1), (ScrollCaptureState) -> Int {
    override fun invoke(p1: ScrollCaptureState): Int {
        val rect = p1.bounds
        return rect.d - rect.b
    }
}
