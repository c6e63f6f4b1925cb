// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served: the
// native ad options NativeSmallView builds with NativeAdOptions.Builder().build().
package com.google.android.gms.ads.nativead;

import androidx.annotation.NonNull;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        @NonNull
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
