// Stand-in for the com.belrizo ads SDK, which is not served: the interstitial helper as MainFragment
// and SplashActivity call it. No ad is fetched; every show reports the ad dismissed at once, so the
// caller's navigation goes on.
package com.belrizo.interstitial;

import android.app.Activity;

import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InterstitialUtil {

    private static InterstitialUtil instance;

    @Nullable
    private Function0<Unit> onDismissAds;

    private InterstitialUtil() {
    }

    public static synchronized InterstitialUtil getInstance() {
        if (instance == null) {
            instance = new InterstitialUtil();
        }
        return instance;
    }

    @Nullable
    public Function0<Unit> getOnDismissAds() {
        return onDismissAds;
    }

    public void setOnDismissAds(@Nullable Function0<Unit> onDismissAds) {
        this.onDismissAds = onDismissAds;
    }

    public void showInterstitial(@Nullable Activity activity, String adUnitId) {
        dismiss();
    }

    public void forceShowInterstitial(Activity activity, String adUnitId) {
        dismiss();
    }

    /** The callback runs once and is then dropped, so the singleton keeps no screen alive. */
    private void dismiss() {
        Function0<Unit> callback = onDismissAds;
        onDismissAds = null;
        if (callback != null) {
            callback.invoke();
        }
    }
}
