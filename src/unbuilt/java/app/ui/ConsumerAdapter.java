/*
 * Adapts mf1 by forwarding each value it receives, cast to me2, together with the stored consumer
 * cast to jm1, to zn0.a.
 */
package app.ui;

import yads.jm1;
import yads.me2;
import yads.mf1;
import yads.zn0;

public final class ConsumerAdapter implements mf1 {
    public final Object consumer;

    public ConsumerAdapter(Object consumer) {
        this.consumer = consumer;
    }

    @Override
    public void invoke(Object value) {
        zn0.a((jm1) this.consumer, (me2) value);
    }
}
