/*
 * Continuation for fling. Each resume stores the value in result, sets the sign bit of
 * resultFlags, and re-enters owner.fling with itself as the last argument and null or zero for the
 * others.
 */
package app.snapping;

@no.e_2(c = "androidx.compose.foundation.gestures.snapping.SnapFlingBehavior", f = "SnapFlingBehavior.kt", l = 114, m = "fling")
public final class SnapFlingContinuation extends no.c_2 {

    public wo.l_2 decelerate;
    public Object result;
    public int resultFlags;

    public final SnapFlingBehavior owner;

    public SnapFlingContinuation(SnapFlingBehavior owner, no.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.fling(null, 0.0f, null, this);
    }
}
