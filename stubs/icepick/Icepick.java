// Stand-in for Icepick, which is not served: the two calls BaseFragment makes. Icepick saves and
// restores fields marked @State, and the app has none, so both calls have nothing to do.
package icepick;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Icepick {

    private Icepick() {
    }

    public static void restoreInstanceState(@NonNull Object target, @Nullable Bundle state) {
    }

    public static void saveInstanceState(@NonNull Object target, @NonNull Bundle state) {
    }
}
