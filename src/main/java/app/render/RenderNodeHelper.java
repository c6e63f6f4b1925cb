/*
 * Sets whether a render node clips its drawing to its bounds.
 */
package app.render;

import android.graphics.RenderNode;

public final class RenderNodeHelper {

    public static void applyClipToBounds(RenderNode node, boolean clip) {
        node.setClipToBounds(clip);
    }
}
