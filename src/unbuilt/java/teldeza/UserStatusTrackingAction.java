/*
 * Deferred call that passes the stored status and then the literal user_status to
 * analytics.setUserProperty, in that order, and returns Unit; nothing happens until invoke runs.
 */
package teldeza;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserStatusTrackingAction implements Function0 {

    public final Analytics analytics;

    public final String status;

    public UserStatusTrackingAction(Analytics analytics, String str) {
        this.analytics = analytics;
        this.status = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.analytics.setUserProperty(this.status, "user_status");
        return Unit.INSTANCE;
    }
}
