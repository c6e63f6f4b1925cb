// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served: the
// error an AdLoader reports when it has no ad.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class LoadAdError {

    @NonNull
    private final String message;

    public LoadAdError(@NonNull String message) {
        this.message = message;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "LoadAdError: " + message;
    }
}
