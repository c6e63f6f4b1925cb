/*
 * Deferred selection callback: invoke gives the ItemSelectionListener, used as a two-argument
 * function, the stored FileSelectedState and its position, then returns Unit.
 */
package actions;

import app.archive.passworddialog.ItemSelectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IndexedCallback implements Function0 {

    public final Function2 handler;

    public final FileSelectedState item;

    /**
     * Fixed at construction and boxed to Integer when passed on.
     */
    public final int position;

    public IndexedCallback(ItemSelectionListener itemSelectionListener, FileSelectedState fileSelectedState, int i) {
        this.handler = itemSelectionListener;
        this.item = fileSelectedState;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        Function2 function2 = this.handler;
        // With a null handler, invoke does nothing but still returns Unit.
        if (function2 != null) {
            function2.invoke(this.item, Integer.valueOf(this.position));
        }
        return Unit.INSTANCE;
    }
}
