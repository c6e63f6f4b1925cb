/*
 * Pairs a dialog tag with an id taken from a shared counter.
 */
package vn.velrifen.zip.presentation.widget.dialog

import java.util.concurrent.atomic.AtomicInteger

/**
 * Each instance built without an explicit id takes the next value, so the first is 100001.
 */
data class DialogFragmentTagInfo(
    val tag: String,
    val id: Int = atomic.incrementAndGet(),
) {
    companion object {
        /**
         * One counter shared by every instance, with atomic increments.
         */
        val atomic = AtomicInteger(100000)
    }
}
