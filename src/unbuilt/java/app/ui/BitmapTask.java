/*
 * A Runnable that puts off one of two static calls until it runs. Kind 0 hands the stored object
 * and a Bitmap to cq_2.a, and every other kind passes both objects to v02.a.
 */
package app.ui;

import android.graphics.Bitmap;

import yads.cq_2;
import yads.v02;
import yads.w02;

public final class BitmapTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public BitmapTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The arguments are stored untyped and cast here, so a wrong type shows up as a
        // ClassCastException when the task runs, not when it is built.
        switch (kind) {
            case 0 -> {
                cq_2 button = (cq_2) first;
                Bitmap bitmap = (Bitmap) second;
                cq_2.a(button, bitmap);
            }
            default -> {
                v02 container = (v02) first;
                w02 webView = (w02) second;
                v02.a(container, webView);
            }
        }
    }
}
