/*
 * Carries the resumption state of TeldeZa.initTesty. invokeSuspend stores the awaited result,
 * flags label and re-enters initTesty with this object, so it continues from the saved step.
 */
package teldeza;

import com.telriro.teldeza.TeldeZa;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telriro.teldeza.TeldeZa", f = "TeldeZa.kt", l = {683}, m = "initTesty")
public final class InitTestyContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TeldeZa this$0;

    public InitTestyContinuation(TeldeZa teldeZa, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = teldeZa;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return TeldeZa.initTesty(this.this$0, this);
    }
}
