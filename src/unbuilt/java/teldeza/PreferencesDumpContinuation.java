/*
 * Carries the resumption state of Preferences.allPreferencesToString. invokeSuspend stores the
 * awaited result, flags label and re-enters allPreferencesToString with this object, so it
 * continues from the saved step.
 */
package teldeza;

import com.telriro.teldeza.Preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telriro.teldeza.Preferences", f = "Preferences.kt", l = {370}, m = "allPreferencesToString")
public final class PreferencesDumpContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final Preferences this$0;

    public PreferencesDumpContinuation(Preferences preferences, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = preferences;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.allPreferencesToString(this);
    }
}
