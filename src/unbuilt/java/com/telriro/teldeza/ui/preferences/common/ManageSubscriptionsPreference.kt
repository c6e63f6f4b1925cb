/*
 * A settings entry that clears the premium requirement, sends clicks to
 * ManageSubscriptionsClickListener, and becomes visible only when both the requested visibility
 * and a configuration flag allow it.
 */
package com.telriro.teldeza.ui.preferences.common

import android.content.Context
import android.util.AttributeSet
import com.telriro.teldeza.TeldeZa
import com.telriro.teldeza.ui.preferences.PremiumPreference
import configuration.ConfigKeys
import subscriptions.ManageSubscriptionsClickListener

class ManageSubscriptionsPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : com.telriro.teldeza.ui.preferences.PremiumPreference(context, attrs) {

    init {
        preferenceHelper.isPremiumRequired = false
        clickListener = ManageSubscriptionsClickListener(context)
    }

    override fun applyVisibility(visible: Boolean) {
        val showOption: Boolean = TeldeZa.getInstance().configuration.get(ConfigKeys.PH_SHOW_MANAGE_SUBSCRIPTIONS_SETTINGS_ITEM)
        // Example: visible true with the flag off passes false to y.
        y(visible && showOption)
    }
}
