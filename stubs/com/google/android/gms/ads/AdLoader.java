// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served: the
// native ad loader as NativeSmallView builds it. No ad is fetched in this build: loadAd reports a
// failed load to the ad listener, and the native ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {

    @NonNull
    private final String adUnitId;

    @Nullable
    private final AdListener adListener;

    private AdLoader(@NonNull String adUnitId, @Nullable AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(
                    new LoadAdError("No network ad in this build (ad unit " + adUnitId + ")"));
        }
    }

    public static final class Builder {

        @NonNull
        private final String adUnitId;

        @Nullable
        private AdListener adListener;

        public Builder(@NonNull Context context, @NonNull String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @NonNull
        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        @NonNull
        public Builder withAdListener(@NonNull AdListener listener) {
            this.adListener = listener;
            return this;
        }

        @NonNull
        public Builder withNativeAdOptions(@NonNull NativeAdOptions options) {
            return this;
        }

        @NonNull
        public AdLoader build() {
            return new AdLoader(adUnitId, adListener);
        }
    }
}
