package teldeza;

import com.telriro.teldeza.TeldeZa;

import kotlin.jvm.functions.Function0;

public final class ConstantLongProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        TeldeZa.Companion companion = TeldeZa.Companion;
        // Always returns the boxed Long 5, whatever the companion holds.
        return 5L;
    }
}
