/*
 * Steps value toward zero one callback at a time through the context's o0.h1_2 object, running
 * afterFrame after each step, and resets its state afterwards.
 */
package app.gestures

import kotlin.coroutines.coroutineContext

class ScrollAnimator(
    animationSpec: y.l_2<Float>
) {
    val valueAnimation = animationSpec.a(y.g1_2.a)
    var isAnimating = false
    var value = 0f
    var lastFrameTime = Long.MIN_VALUE
    var velocityVector = ZERO_VECTOR

    suspend fun animateToZero(onFrame: h_2, afterFrame: i_2) {
        if (isAnimating) {
            e0.a_2.c("animateToZero called while previous animation is running")
        }
        // Scale comes from the coroutine context and defaults to 1; a zero scale ends the loop
        // after one pass.
        val scale = coroutineContext[a1.f_2.a_2.b]?.A() ?: 1f
        isAnimating = true
        try {
            while (kotlin.math.abs(value) >= 0.01f) {
                o0.h1_2.a(coroutineContext).o0(x2_2(this, scale, onFrame))
                afterFrame.invoke()
                if (scale == 0f) break
            }
            // A leftover value such as 0.004 gets one final y2_2 step.
            if (kotlin.math.abs(value) != 0f) {
                o0.h1_2.a(coroutineContext).o0(y2_2(this, onFrame))
                afterFrame.invoke()
            }
        } finally {
            // This sits in finally so a cancelled animation still clears its state.
            lastFrameTime = Long.MIN_VALUE
            velocityVector = ZERO_VECTOR
            isAnimating = false
        }
    }

    companion object {
        val ZERO_VECTOR = y.n_2(0f)
    }
}
