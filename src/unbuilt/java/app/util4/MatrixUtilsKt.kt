/*
 * Frame-tracking and curve-fitting helpers work on packed points, where a Long holds an x float in
 * its upper 32 bits and a y float in its lower 32. updateRenderState feeds interpolated points of
 * a Frame into the x and y channels of a RenderState. It clears them when a frame is ready to
 * select or after a gap. solveQr fits a polynomial of degree up to 2, using the dot helper for its
 * inner products.
 */
package app.util4

import android.view.View
import android.view.ViewGroup
import app.util2.ImageBindings
import buffers.Buffers
import checks.Preconditions
import frames.Frame
import frames.Keyframe
import io.EmptyLists
import kotlin.math.sqrt
import paths.PathData
import render.RenderState

fun updateRenderState(state: RenderState, frame: Frame, frameTimestamp: Long) {
    val yChannel = state.yChannel
    val xChannel = state.xChannel
    val timestamp = frame.timestamp
    // A frame that is ready to select starts the history over before any point is added.
    if (ImageBindings.isReadyToSelect(frame)) {
        Buffers.fill(xChannel.buffer, null)
        xChannel.count = 0
        Buffers.fill(yChannel.buffer, null)
        yChannel.count = 0
        state.lastTimestamp = 0L
    }
    if (!ImageBindings.isActiveOnly(frame)) {
        val keyframes: List<Keyframe> = frame.points ?: EmptyLists.empty
        for (key in keyframes) {
            val origin = FrameMath.interpolate(key.value, frameTimestamp)
            xChannel.add(key.key, origin.componentKx())
            yChannel.add(key.key, origin.componentKy())
        }
        val mark = FrameMath.interpolate(frame.target, frameTimestamp)
        xChannel.add(timestamp, mark.componentKx())
        yChannel.add(timestamp, mark.componentKy())
    }

    // Reset when the frame ends more than 40 time units after the previous one
    if (ImageBindings.isActiveOnly(frame) && timestamp - state.lastTimestamp > 40L) {
        Buffers.fill(xChannel.buffer, null)
        xChannel.count = 0
        Buffers.fill(yChannel.buffer, null)
        yChannel.count = 0
        state.lastTimestamp = 0L
    }
    state.lastTimestamp = timestamp
}

private fun Long.componentKx(): Float = java.lang.Float.intBitsToFloat((this shr 32).toInt())
private fun Long.componentKy(): Float = java.lang.Float.intBitsToFloat((this and 0xffffffffL).toInt())

fun findChildViewById(id: Int, view: View?): View? {
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            // The given view itself is never matched, and the first child whose subtree contains
            // the id wins.
            val fl = view.getChildAt(i).findViewById<View>(id)
            if (fl != null) {
                return fl
            }
        }
    }
    return null
}

infix fun FloatArray.dot(matrix: FloatArray): Float {
    var sum = 0f
    // The other array must be at least as long as this one, and its extra entries are ignored.
    for (i in indices) {
        sum += this[i] * matrix[i]
    }
    return sum
}

fun PathData.sizeOf(): Int {
    return segments().size
}

fun halveVector(packed: Long): Long {
    val x = packed.componentKx() / 2.0f
    val y = packed.componentKy() / 2.0f
    // y is masked because the bits of a negative float would sign-extend over the x half, so for
    // example (4, -2) becomes (2, -1).
    return (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL) or
            (java.lang.Float.floatToRawIntBits(x).toLong() shl 32)
}

/**
 * Fits a polynomial of degree at most 2 to the points in the least-squares sense
 * via Gram-Schmidt QR decomposition and back-substitution.
 * @param X inputs
 * @param Y targets
 * @param count number of points
 * @param o output coefficients [c0, c1, ..., cd]
 */
fun solveQr(X: FloatArray, Y: FloatArray, count: Int, o: FloatArray) {
    if (count == 0) {
        Preconditions.fail("At least one point must be provided")
    }
    // One point gives degree 0, two give a line and three or more give a parabola, and o needs d +
    // 1 slots.
    val d = if (2 >= count) count - 1 else 2
    val m = d + 1
    val D = Array(m) { FloatArray(count) }
    // Build Vandermonde-like matrix D (m x count)
    for (i in 0 until count) {
        D[0][i] = 1f
        for (j in 1 until m) D[j][i] = D[j - 1][i] * X[i]
    }

    // Orthogonalize rows of D via Gram-Schmidt
    val T = Array(m) { FloatArray(count) }
    val Tb = Array(m) { FloatArray(m) }

    for (i in 0 until m) {
        val v = T[i]
        D[i].copyInto(v, 0, 0, count)
        for (j in 0 until i) {
            val row = T[j]
            val dot = v dot row
            for (k in 0 until count) v[k] -= row[k] * dot
        }

        var norm = sqrt((v dot v).toDouble()).toFloat()
        // The floor keeps 1/norm finite when a row depends on earlier ones, such as when all X are
        // equal.
        if (norm < 1e-6f) {
            norm = 1e-6f
        }
        val inv = 1f / norm

        for (k in 0 until count) v[k] *= inv
        val upper = Tb[i]
        for (j in 0 until m) upper[j] = if (j < i) 0f else v dot D[j]  // upper triangular
    }

    // Solve Tb * o = T * Y by back-substitution
    for (i in d downTo 0) {
        // Solving from the top degree down reuses the coefficients already found; for example,
        // points (0,1) and (1,3) give o = [1, 2].
        var sum = T[i] dot Y
        val upper = Tb[i]
        for (j in d downTo i + 1) sum -= upper[j] * o[j]
        o[i] = sum / upper[i]
    }
}
