/*
 * Hands PremiumBaseActivity a RelaunchViewModel, created lazily by viewModels() and scoped to this
 * activity, whenever it asks for its view model.
 */
package com.telriro.premium.base.relaunch

import androidx.activity.viewModels
import premiumbase.PremiumBaseActivity
import premiumbase.PremiumBaseViewModel
import relaunchviewmodel.RelaunchViewModel

class RelaunchActivity : PremiumBaseActivity() {

    private val relaunchViewModel: RelaunchViewModel by viewModels()

    override fun getViewModel(): PremiumBaseViewModel {
        return relaunchViewModel
    }
}
