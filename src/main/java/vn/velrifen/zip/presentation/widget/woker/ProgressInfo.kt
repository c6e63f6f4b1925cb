/*
 * Counts completed items atomically against a settable total and reports progress as a fraction.
 */
package vn.velrifen.zip.presentation.widget.woker

import java.util.concurrent.atomic.AtomicInteger

class ProgressInfo {
    private val value = AtomicInteger(0)
    var total = 0

    /**
     * For example, 10 of 40 gives 0.25.
     */
    fun getPercent() = if (total == 0) {
        0.0
    } else {
        value.get().toDouble() / total
    }

    fun increment() {
        value.incrementAndGet()
    }

    fun reset() {
        value.set(0)
        total = 0
    }
}
