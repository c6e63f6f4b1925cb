/*
 * Coroutine continuation for a suspended dispatchPreFling call: invokeSuspend stores the resumed
 * result and re-enters the dispatcher's b method with 0 and itself.
 */
package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher", f = "NestedScrollModifier.kt", l = {199}, m = "dispatchPreFling-QWom1Mo")
public final class DispatchPreFlingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final r1.b_2 dispatcher;

    public DispatchPreFlingContinuation(r1.b_2 dispatcher, ContinuationImpl contImpl) {
        super(contImpl);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resume, so the re-entered method continues
        // its state machine instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.b(0L, this);
    }
}
