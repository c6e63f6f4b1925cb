/*
 * Runnable that performs one of two hand-offs chosen by kind. Kind 0 binds the DispatchState in
 * arg to the ComposeOwner target. Any other kind passes target as a load listener, together with
 * arg, to the ad service implementation's static e method. Both objects are cast when run()
 * executes, not at construction.
 */
package app.dispatch2;

import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.sdk.AppLovinAdLoadListener;

public final class AdLoadTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object arg;

    public AdLoadTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ComposeOwner.bindState((ComposeOwner) target, (DispatchState) arg);
                break;
            default:
                AppLovinAdServiceImpl.e((AppLovinAdLoadListener) target, (com.applovin.impl.sdk.ad.b_2) arg);
                break;
        }
    }
}
