/*
 * Continuation for tryApproach. Each resume stores the value in result, sets the sign bit of
 * resultFlags, and re-enters the static tryApproach with owner first, itself last, and null or
 * zero between.
 */
package app.snapping;

@no.e_2(c = "androidx.compose.foundation.gestures.snapping.SnapFlingBehavior", f = "SnapFlingBehavior.kt", l = 174, m = "tryApproach")
public final class TryApproachContinuation extends no.c_2 {

    public Object result;
    public int resultFlags;

    public final SnapFlingBehavior owner;

    public TryApproachContinuation(SnapFlingBehavior owner, no.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return SnapFlingBehavior.tryApproach(owner, null, 0.0f, 0.0f, null, this);
    }
}
