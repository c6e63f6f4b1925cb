/*
 * When invoked, hands setUserProperty the stored status first and the literal user_status second,
 * then returns Unit; construction alone sends nothing.
 */
package teldeza;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserStatusTrackingCallback implements Function0 {

    public final Analytics analytics;

    public final String status;

    public UserStatusTrackingCallback(Analytics analytics, String str) {
        this.analytics = analytics;
        this.status = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.analytics.setUserProperty(this.status, "user_status");
        return Unit.INSTANCE;
    }
}
