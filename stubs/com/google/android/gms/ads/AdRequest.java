// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served: the
// ad request NativeSmallView builds with AdRequest.Builder().build().
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        @NonNull
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
