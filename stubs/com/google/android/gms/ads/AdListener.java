// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served: the
// listener NativeSmallView passes to AdLoader.Builder.withAdListener.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {

    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
    }
}
