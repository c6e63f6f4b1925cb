/*
 * Stand-in for the TeldeZa SDK's configuration keys, which are not served.
 */
package teldeza;

public final class TeldeZaKeys {
    private TeldeZaKeys() {
    }

    public static final String PH_SUPPORT_EMAIL = "support_email";
    public static final String PH_SUPPORT_VIP_EMAIL = "support_email_vip";
}
