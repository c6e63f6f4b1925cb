/*
 * Implements do0 by passing each co0 event unchanged to the b method of its zn0 target.
 */
package app.ui;

import yads.co0;
import yads.do0;
import yads.zn0;

public final class ForwardingListener implements do0 {
    public final zn0 target;

    public ForwardingListener(zn0 target) {
        this.target = target;
    }

    public final void a(co0 event) {
        target.b(event);
    }
}
