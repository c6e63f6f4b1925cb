/*
 * Zero-argument function that, when invoked, passes the stored FileDetail to the stored Action and
 * returns Unit, so the call waits until invoke runs.
 */
package actions;

import handlers.Action;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import model.FileDetail;

public final class CallbackAction implements Function0 {

    public final Action callback;

    public final FileDetail item;

    public CallbackAction(Action action, FileDetail fileDetail) {
        this.callback = action;
        this.item = fileDetail;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.item);
        return Unit.INSTANCE;
    }
}
