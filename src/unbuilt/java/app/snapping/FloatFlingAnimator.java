/*
 * Fling animator that drives a spring from zero at the start velocity. It hands the stored
 * animationSpec, the start value and the block to SpringFlingAnimation.animateWithSpring, and
 * returns either its FlingResult or the suspension marker.
 */
package app.snapping;

import app.gestures.j1_2;

import y.x_2;

public final class FloatFlingAnimator implements FlingAnimator<Float, y.n_2> {

    public final x_2<Float> animationSpec;

    public FloatFlingAnimator(x_2<Float> animationSpec) {
        this.animationSpec = animationSpec;
    }

    @Override
    public Object animate(j1_2 scrollScope, Float startValue, Float startVelocity, wo.l_2 block, TryApproachContinuation continuation) {
        float initialValue = startValue.floatValue();
        float initialVelocity = startVelocity.floatValue();
        // Flags 28 leave bit 2 clear (28 & 2 == 0), so the start velocity is kept; the spring's
        // own value starts at 0.
        y.m_2 springSpec = SnapUtils.createSpringSpec(28, 0.0f, initialVelocity);
        Object result = SpringFlingAnimation.animateWithSpring(scrollScope, initialValue, springSpec, animationSpec, block, continuation);
        if (result == mo.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return (FlingResult) result;
    }
}
