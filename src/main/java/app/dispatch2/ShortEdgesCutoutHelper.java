/*
 * Sets a window's layout params so content extends into display cutouts on the screen's short
 * edges.
 */
package app.dispatch2;

import android.view.WindowManager;

public final class ShortEdgesCutoutHelper {

    public static void setShortEdgesCutout(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
