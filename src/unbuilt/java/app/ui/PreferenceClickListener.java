/*
 * Serves two roles that share two untyped fields. As an s31, it forwards a bitmap to w31.a
 * together with both fields. As a preference click listener, it reads the first field as a
 * PremiumPreference and the second as a Context. A click then either goes to the preference's
 * optional ClickHandler or, when B() is true, launches the ad manager from the hosting Activity.
 */
package app.ui;

import ads.AdManager;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.preference.Preference;

import com.telriro.teldeza.ui.preferences.PremiumPreference;

import prefs.ClickHandler;

import yads.s31;
import yads.t31;
import yads.w31;

public final class PreferenceClickListener implements s31, Preference.OnPreferenceClickListener {
    public final Object first;
    public final Object second;

    public PreferenceClickListener(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public void a(Bitmap bitmap) {
        w31.a((t31) first, (w31) second, bitmap);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        PremiumPreference premiumPreference = (PremiumPreference) first;
        Context context = (Context) second;

        // When B() is false, the click counts as handled only if a handler is set. Returning false
        // lets the preference's remaining click handling run.
        if (!premiumPreference.B()) {
            ClickHandler handler = premiumPreference.Q;
            if (handler != null) {
                handler.handleClick(preference);
                return true;
            }
            return false;
        } else {
            // A context that is not an Activity skips the launch, but the click is still reported
            // as handled.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity != null) {
                AdManager adManager = com.telriro.teldeza.d_2.a_2.a().H;
                Analytics.Source source = Analytics.Source.PREFERENCE;
                // The launch tag joins the string form of the source and the preference's l field
                // with an underscore.
                adManager.launch(activity, source + "_" + premiumPreference.l);
            }

            return true;
        }
    }
}
