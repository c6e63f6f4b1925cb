/*
 * When invoked, publishes one ResetEvent on the shared EventStream and returns Unit; it holds no
 * state.
 */
package actions;

import app.event.EventStream;
import app.event.ResetEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InitAction implements Function0 {

    @Override
    public final Object invoke() {
        bo.a_2<Object> subject = EventStream.subject;
        EventStream.publish(new ResetEvent());
        return Unit.INSTANCE;
    }
}
