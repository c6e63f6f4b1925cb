/*
 * Carries the resumption state of TeldeZa.waitForInitComplete, with J$0 keeping a long value
 * across the suspension. invokeSuspend stores the awaited result, flags label and re-enters
 * waitForInitComplete with this object.
 */
package teldeza;

import com.telriro.teldeza.TeldeZa;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telriro.teldeza.TeldeZa", f = "TeldeZa.kt", l = {448}, m = "waitForInitComplete")
public final class WaitForInitContinuation extends ContinuationImpl {
    public long J$0;
    public int label;
    public Object result;
    public final TeldeZa this$0;

    public WaitForInitContinuation(TeldeZa teldeZa, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = teldeZa;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.waitForInitComplete(this);
    }
}
