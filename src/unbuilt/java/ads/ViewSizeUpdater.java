/*
 * Runs as a posted task that sizes an AdContainer's content view to fit inside the container's
 * padding, using a width and height captured at construction.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/* Resizes the container's content view to the given size minus the container's padding. */
public final class ViewSizeUpdater implements Runnable {
    public final AdContainer $target;
    public final int $width;
    public final int $height;

    public ViewSizeUpdater(AdContainer adContainer, int i, int i2) {
        this.$target = adContainer;
        this.$width = i;
        this.$height = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdContainer adContainer = this.$target;
        View view = adContainer.contentView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int i = this.$width;
        int i2 = this.$height;
        // Existing layout params are changed in place, keeping any other settings they hold. For
        // example, width 320 with start and end padding of 8 each gives 304.
        if (layoutParams != null) {
            layoutParams.width = (i - adContainer.getPaddingStart()) - adContainer.getPaddingEnd();
            layoutParams.height = (i2 - adContainer.getPaddingTop()) - adContainer.getPaddingBottom();
        } else {
            // With no params yet, a FrameLayout.LayoutParams with the same computed size is
            // created.
            layoutParams = new FrameLayout.LayoutParams((i - adContainer.getPaddingStart()) - adContainer.getPaddingEnd(), (i2 - adContainer.getPaddingTop()) - adContainer.getPaddingBottom());
        }
        // Setting the params back is needed even after editing them in place, since
        // setLayoutParams is what requests a new layout.
        view.setLayoutParams(layoutParams);
    }
}
