/*
 * Carries the resumption state of AdManager.initializeAdSDK. When the awaited work completes,
 * invokeSuspend stores the result, flags label and calls initializeAdSDK again with this object,
 * so it continues from the saved step.
 */
package ads;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telriro.ads.AdManager", f = "AdManager.kt", l = {131}, m = "initializeAdSDK")
public final class InitializeAdSdkContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final AdManager this$0;

    public InitializeAdSdkContinuation(AdManager adManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = adManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return AdManager.initializeAdSDK(this.this$0, this);
    }
}
