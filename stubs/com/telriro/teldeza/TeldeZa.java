/*
 * Stand-in for the premium/ads helper SDK "TeldeZa", which is not served. It does the plain thing
 * each called member's name says with Android's own means: nobody is premium, a purchase answers
 * unpaid, consent is not required, support mail opens an email intent to the configured addresses.
 * Only a test's own call to setPremiumForTest may set premium.
 */
package com.telriro.teldeza;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

public class TeldeZa {
    private static final TeldeZa INSTANCE = new TeldeZa();

    public static TeldeZa getInstance() {
        return INSTANCE;
    }

    /** Premium state. */
    public final Billing d = new Billing();
    /** Consent state. */
    public final Consent o = new Consent();
    /** Support mail. */
    public final Support E = new Support();
    /** Premium offer. */
    public final Offers H = new Offers();
    /** Personalized-ads settings. */
    public final Object J = new Object();
    /** Interstitial-on-exit flags. */
    public final ExitFlags s = new ExitFlags();

    /** Opens the terms and conditions page configured under "terms_url". */
    public void k(Activity activity) {
        String url = E.config.get("terms_url");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url));
        activity.startActivity(Intent.createChooser(intent, null));
    }

    @VisibleForTesting
    public static void setPremiumForTest(boolean premium) {
        INSTANCE.d.premium = premium;
    }

    public static final class Billing {
        private boolean premium = false;

        /** Whether the user has bought premium. */
        public boolean h() {
            return premium;
        }
    }

    public static final class Consent {
        /** Whether the personalized-ads consent form applies: not in this build. */
        public boolean c() {
            return false;
        }
    }

    public static final class ExitFlags {
        /** Set when the next exit from a screen may show an ad; no ad is shown in this build. */
        public boolean h = false;
    }

    public static final class Offers {
        /** The last purchase answer: never paid in this build. */
        public boolean lastPurchasePaid = false;

        /** Opens the premium offer from the given place: the purchase answers unpaid. */
        public void e(Activity activity, String source) {
            lastPurchasePaid = false;
        }
    }

    public static final class Support {
        public final Map<String, String> config = new HashMap<>();

        /** Mails the support address, or the VIP one for premium users. */
        public void sendEmail(Activity activity, String email, String vipEmail) {
            String to = INSTANCE.d.h() && vipEmail != null && !vipEmail.isEmpty() ? vipEmail : email;
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : to)));
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
