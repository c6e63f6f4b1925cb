/*
 * Shows a small native ad inside a frame layout, with a shimmer placeholder that runs until the ad
 * arrives. loadAds requests one ad for the given unit. setNativeAd then fills the headline, body,
 * call to action and icon, plus either a star rating or a store/advertiser line, and hands the ad
 * to the NativeAdView. The view hides itself when offline, when AdsSPManager reports premium, or
 * when loading fails. The ad on screen is kept in nativeAd and destroyed when replaced.
 */
package com.belrizo.native_advance

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.belrizo.AdsSPManager
import com.belrizo.databinding.HnNativeSmallAdBinding
import com.belrizo.isNetworkAvailable

class NativeSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: HnNativeSmallAdBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflating with this as the parent attaches the ad layout directly under this frame.
        binding = HnNativeSmallAdBinding.inflate(inflater, this)
    }


    private fun adHasOnlyStore(nativeAd: NativeAd): Boolean {
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)
    }

    private var nativeAd: NativeAd? = null

    /**
     * Picks the text for the shared secondary view and registers that view as the matching store
     * or advertiser asset; the advertiser wins whenever it is non-empty, and with neither an empty
     * string is returned.
     */
    private fun getSecondaryText(nativeAd: NativeAd): String {
        if (adHasOnlyStore(nativeAd)) {
            binding.nativeAdView.storeView = binding.secondaryView
            return nativeAd.store
        } else if (!TextUtils.isEmpty(nativeAd.advertiser)) {
            binding.nativeAdView.advertiserView = binding.secondaryView
            return nativeAd.advertiser
        }
        return ""
    }

    private fun setNativeAd(nativeAd: NativeAd) {

        // The previous ad is destroyed before its reference is overwritten, so only one ad is held
        // at a time.
        this.nativeAd?.destroy()
        this.nativeAd = nativeAd
        val nativeAds = binding

        nativeAds.nativeAdView.visibility = View.VISIBLE
        // Methods in the NativeAdView support getting and setting view properties such as
        // headline and call to action. The native ad assets are automatically populated
        // in their respective views by the setNativeAd() method. However, some assets are not
        // automatically added to their corresponding views; a few require user input to be
        // added. They are: Call to Action.
        nativeAds.nativeAdView.callToActionView = nativeAds.callToActionView
        nativeAds.nativeAdView.headlineView = nativeAds.primaryView
        nativeAds.primaryView.text = nativeAd.headline
        nativeAds.callToActionView.text = nativeAd.callToAction
        nativeAds.tertiaryView.text = nativeAd.body
        nativeAds.nativeAdView.bodyView = nativeAds.tertiaryView

        // A missing icon collapses the icon view instead of leaving an empty slot.
        nativeAd.icon?.also {
            nativeAds.iconView.visibility = View.VISIBLE
            nativeAds.iconView.setImageDrawable(it.drawable)
        } ?: run {
            nativeAds.iconView.visibility = GONE
        }
        // The placeholder is hidden only if its shimmer was started, which happens in
        // onFinishInflate.
        if (nativeAds.viewPlaceholder.isShimmerStarted) {
            nativeAds.viewPlaceholder.visibility = GONE
            nativeAds.viewPlaceholder.stopShimmer()
        }

        // A positive rating replaces the secondary text with the rating bar; for example, 4.5
        // shows 4.5 stars and hides the secondary line. A null or zero rating falls back to store
        // or advertiser text.
        val starRating = nativeAd.starRating
        if (starRating != null && starRating > 0) {
            nativeAds.secondaryView.visibility = GONE
            nativeAds.ratingBar.visibility = VISIBLE
            nativeAds.ratingBar.rating = starRating.toFloat()
            nativeAds.nativeAdView.starRatingView = nativeAds.ratingBar
        } else {
            nativeAds.secondaryView.text = getSecondaryText(nativeAd)
            nativeAds.secondaryView.visibility = VISIBLE
            nativeAds.ratingBar.visibility = GONE
        }

        // Called last, after every asset view has been assigned.
        nativeAds.nativeAdView.setNativeAd(nativeAd)
    }

    fun loadAds(idUnitAd: String, ) {
        // Visibility is reset first, so a view hidden by an earlier call can show again.
        visibility=VISIBLE
        // No request is made when offline or when the premium check returns true; the view stays
        // gone.
        if(context.isNetworkAvailable().not() || (AdsSPManager.isPremium(context).not().not())) {
            visibility=GONE
        }
        else {
            val adLoader = AdLoader.Builder(context, idUnitAd).forNativeAd {
                setNativeAd(it)
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // A failed load hides the whole view, including the placeholder.
                    visibility=GONE
                }
            })
                .withNativeAdOptions(NativeAdOptions.Builder()
                    .build())
                .build()
            adLoader.loadAd(AdRequest.Builder().build())
        }
    }


    /**
     * Runs only when the view is inflated from XML; a view built in code never starts the shimmer,
     * so setNativeAd leaves the placeholder alone.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.viewPlaceholder.visibility =View.VISIBLE
        binding.viewPlaceholder.startShimmer()
    }
}
