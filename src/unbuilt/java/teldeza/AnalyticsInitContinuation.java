/*
 * Carries the resumption state of Analytics.init, including a stateHolder value kept between
 * steps. invokeSuspend stores the awaited result, flags label and re-enters init with this object.
 */
package teldeza;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telriro.teldeza.Analytics", f = "Analytics.kt", l = {115, 806}, m = "init$premium_helper_5_2_1_regularRelease")
public final class AnalyticsInitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public cs.d_2 stateHolder;
    public final Analytics this$0;

    public AnalyticsInitContinuation(Analytics analytics, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = analytics;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.init(this);
    }
}
