/*
 * Stand-in for the TeldeZa SDK's personalized-ads settings screen, which is not served: consent is
 * not required in this build, so there is nothing to show.
 */
package com.telriro.teldeza.ui.settings;

import android.app.Activity;

public final class c_2 {
    private c_2() {
    }

    public static void a(Activity activity) {
    }
}
