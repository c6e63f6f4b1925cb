/*
 * Sets a window's layout params so its content may always extend into display cutout areas.
 */
package app.dispatch2;

import android.view.WindowManager;

public final class AlwaysCutoutHelper {

    public static void setAlwaysCutout(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
