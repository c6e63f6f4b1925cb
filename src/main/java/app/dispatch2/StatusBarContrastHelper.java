/*
 * Turns off system-enforced contrast behind the window's status bar.
 */
package app.dispatch2;

import android.view.Window;

public final class StatusBarContrastHelper {

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
