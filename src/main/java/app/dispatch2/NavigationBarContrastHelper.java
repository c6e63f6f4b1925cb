/*
 * Makes the system enforce contrast behind the window's navigation bar.
 */
package app.dispatch2;

import android.view.Window;

public final class NavigationBarContrastHelper {

    public static void enforceNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }
}
