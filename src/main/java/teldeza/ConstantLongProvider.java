package teldeza;

import kotlin.jvm.functions.Function0;

public final class ConstantLongProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Always returns the boxed Long 5.
        return 5L;
    }
}
