/*
 * An interstitial ad's paid event is turned into a PaidAdEvent and posted to AdManager.paidEvents.
 * The same three untyped fields are cast to other types by invoke, which passes them with its
 * argument to kb0.b. Each path casts without checking, so only the path matching the constructor
 * arguments works.
 */
package app.ui

import app.admanager.AdManager
import app.ads.AdType
import app.ads.PaidAdEvent
import app.revenue.AdRevenue
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import yads.af_2
import yads.kb0
import yads.mf1
import yads.mx0
import yads.va0
import yads.ye_2

class AdPaidEventHandler(
    private val adUnitId: Any?,
    private val interstitialAd: Any?,
    private val analytics: Any?,
) : mf1, OnPaidEventListener {
    override fun invoke(p1: Any?) = kb0.b(
        this@AdPaidEventHandler.adUnitId as ye_2,
        this@AdPaidEventHandler.interstitialAd as mx0,
        this@AdPaidEventHandler.analytics as va0,
        p1 as af_2
    )

    override fun onPaidEvent(adValue: AdValue) {
        val adUnitId = adUnitId as String
        val interstitialAd = interstitialAd as InterstitialAd
        val analytics = analytics as AdManager

        val mediationAdapterClassName = interstitialAd.responseInfo.mediationAdapterClassName
        // valueMicros counts millionths of the currency unit, so 1,500,000 becomes 1.5 here. The
        // network is always ADMOB and the type always INTERSTITIAL.
        val paidEvent = PaidAdEvent(
            AdRevenue.Network.ADMOB,
            adValue.currencyCode,
            (adValue.valueMicros / 1000000.0),
            adUnitId,
            AdType.INTERSTITIAL,
            mediationAdapterClassName,
        )
        analytics.paidEvents.post(paidEvent)
    }
}
