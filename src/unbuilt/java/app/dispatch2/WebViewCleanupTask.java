/*
 * Runnable choosing by kind. Kind 0 disposes a ComposeOwner, kind 1 destroys a WebView, and any
 * other kind passes the target, cast to wo.a_2, to r_2.a.
 */
package app.dispatch2;

import android.webkit.WebView;

import com.vungle.ads.internal.util.r_2;

public final class WebViewCleanupTask implements Runnable {

    public final int kind;
    public final Object target;

    public WebViewCleanupTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ComposeOwner.dispose((ComposeOwner) target);
                break;
            case 1:
                ((WebView) target).destroy();
                break;
            default:
                r_2.a((wo.a_2) target);
                break;
        }
    }
}
