/*
 * Carries the resumption state of TeldeZa.initAnalytics, including an Analytics value kept between
 * its steps. invokeSuspend stores the awaited result, flags label and re-enters initAnalytics with
 * this object.
 */
package teldeza;

import com.telriro.teldeza.TeldeZa;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telriro.teldeza.TeldeZa", f = "TeldeZa.kt", l = {702, 704}, m = "initAnalytics")
public final class InitAnalyticsContinuation extends ContinuationImpl {
    public Analytics analytics;
    public int label;
    public Object result;
    public final TeldeZa this$0;

    public InitAnalyticsContinuation(TeldeZa teldeZa, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = teldeZa;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label tells initAnalytics that this call is a resumption.
        this.label |= Integer.MIN_VALUE;
        return TeldeZa.initAnalytics(this.this$0, this);
    }
}
