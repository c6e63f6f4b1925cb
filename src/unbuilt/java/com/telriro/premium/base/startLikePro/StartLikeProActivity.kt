/*
 * Hands PremiumBaseActivity a StartLikeProViewModel, created lazily by viewModels() and scoped to
 * this activity, whenever it asks for its view model.
 */
package com.telriro.premium.base.startLikePro

import androidx.activity.viewModels
import premiumbase.PremiumBaseActivity
import premiumbase.PremiumBaseViewModel
import startlikeproviewmodel.StartLikeProViewModel

class StartLikeProActivity : PremiumBaseActivity() {

    private val startLikeProViewModel: StartLikeProViewModel by viewModels()

    override fun getViewModel(): PremiumBaseViewModel {
        return startLikeProViewModel
    }
}
