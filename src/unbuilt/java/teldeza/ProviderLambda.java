/*
 * Returns a value chosen by kind on each call: kind 0 builds a new DebugOverlay every time, and
 * any other kind returns Unit.
 */
package teldeza;

import debug.DebugOverlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProviderLambda implements Function0 {
    public final int kind;

    public ProviderLambda(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new DebugOverlay();
            default:
                return Unit.INSTANCE;
        }
    }
}
