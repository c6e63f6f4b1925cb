/*
 * Stand-in for the TeldeZa SDK's static entry points, the second name under which the code reaches
 * the TeldeZa singleton (see TeldeZa.java). Nothing here shows an ad or a paywall.
 */
package com.telriro.teldeza;

import android.app.Activity;

public final class d_2 {
    private d_2() {
    }

    public static final class a_2 {
        private a_2() {
        }

        /** The singleton. */
        public static TeldeZa a() {
            return TeldeZa.getInstance();
        }
    }

    /** The "happy moment" after a finished job: no rating prompt or ad in this build. */
    public static void h(TeldeZa teldeZa, Activity activity, int delay, int flags) {
    }
}
