/*
 * Contract for animating a fling from a start value and velocity inside a scroll scope.
 */
package app.snapping;

import app.gestures.j1_2;

public interface FlingAnimator<T, V extends y.r_2> {

    Object animate(j1_2 scrollScope, Float startValue, Float startVelocity, wo.l_2 block, TryApproachContinuation continuation);
}
