// Stand-in for the com.belrizo ads SDK, which is not served: the medium native ad view that the
// permission, processing and congratulation layouts hold. No ad is fetched, so the view stays gone.
package com.belrizo.native_advance

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeMediumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        visibility = GONE
    }

    @Suppress("UNUSED_PARAMETER")
    fun loadAds(idUnitAd: String) {
        visibility = GONE
    }
}
