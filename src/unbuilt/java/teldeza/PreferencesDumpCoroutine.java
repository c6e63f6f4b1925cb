/*
 * Builds a text dump of every stored preference, one key : value line per entry from
 * sharedPreferences.getAll, and returns it as the coroutine result. create makes a fresh copy
 * bound to the same Preferences, and invoke runs that copy at once with Unit as input.
 */
package teldeza;

import com.telriro.teldeza.Preferences;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.telriro.teldeza.Preferences$allPreferencesToString$2", f = "Preferences.kt", l = {}, m = "invokeSuspend")
public final class PreferencesDumpCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    public final Preferences this$0;

    public PreferencesDumpCoroutine(Preferences preferences, Continuation<? super PreferencesDumpCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = preferences;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PreferencesDumpCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super String> continuation) {
        return ((PreferencesDumpCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed input is rethrown before any reading starts.
        ResultKt.throwOnFailure(obj);
        StringBuilder sb = new StringBuilder();
        // Lines follow the iteration order of the map that getAll returns; an empty store gives an
        // empty string.
        for (Map.Entry entry : this.this$0.sharedPreferences.getAll().entrySet()) {
            // For example, key theme with value dark gives the line theme : dark. A null value
            // prints as null, and the last line also ends with a newline.
            sb.append(entry.getKey() + " : " + entry.getValue());
            sb.append('\n');
        }
        return sb.toString();
    }
}
