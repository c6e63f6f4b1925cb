/*
 * Stores an element whose state is active in the shared reference and returns false for it, and
 * returns true for inactive elements.
 */
package app.flow

import elements.Element
import kotlin.jvm.internal.Ref

class ReadyStateCapture(private val result: Ref.ObjectRef<Element?>) : (Element) -> Boolean {
    override fun invoke(element: Element): Boolean {
        val state = element.state()
        if (state.isActive) {
            result.element = element
            return false
        }
        return true
    }
}
