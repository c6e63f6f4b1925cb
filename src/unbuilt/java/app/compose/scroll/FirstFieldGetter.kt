/*
 * Selector that returns a ScrollCaptureState's order value as Any?.
 */
package app.compose.scroll

import kotlin.jvm.internal.Lambda

object FirstFieldGetter : Lambda<Any?>(1), (ScrollCaptureState) -> Any? {
    override fun invoke(p1: ScrollCaptureState): Any? = p1.order
}
