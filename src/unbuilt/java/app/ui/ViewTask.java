/*
 * A Runnable that chooses a call by kind. Kind 0 gives a d02 and a View to d02.a, and any other
 * kind gives a v02 and an l4_2 to v02.a.
 */
package app.ui;

import android.view.View;

import yads.d02;
import yads.l4_2;
import yads.v02;

public final class ViewTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ViewTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The casts are checked only here, so wrong argument types surface when the task runs.
        switch (kind) {
            case 0 -> {
                d02 tabs = (d02) first;
                View view = (View) second;
                d02.a(tabs, view);
            }
            default -> {
                v02 container = (v02) first;
                l4_2 webView = (l4_2) second;
                v02.a(container, webView);
            }
        }
    }
}
