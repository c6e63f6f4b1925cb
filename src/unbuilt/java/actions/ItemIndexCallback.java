/*
 * On invoke, forwards the stored AudioItem and its boxed position to the ToggleSelectionHandler,
 * used as a two-argument function; a null handler skips the call.
 */
package actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import model.AudioItem;

public final class ItemIndexCallback implements Function0 {

    public final Function2 callback;

    public final AudioItem data;

    /**
     * Sent as the second argument.
     */
    public final int position;

    public ItemIndexCallback(ToggleSelectionHandler toggleSelectionHandler, AudioItem audioItem, int i) {
        this.callback = toggleSelectionHandler;
        this.data = audioItem;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        Function2 function2 = this.callback;
        if (function2 != null) {
            function2.invoke(this.data, Integer.valueOf(this.position));
        }
        return Unit.INSTANCE;
    }
}
