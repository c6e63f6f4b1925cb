/*
 * Defers a selection report: invoke calls the OnFileSelectedListener, used as a two-argument
 * function, with the stored FileSelectedEntity and its position boxed as Integer.
 */
package actions;

import app.selectedfiles.FileSelectedEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import listeners.OnFileSelectedListener;

public final class ItemCallback implements Function0 {
    public final Function2 callback;
    public final FileSelectedEntity item;
    /**
     * Index of the item, fixed when the callback is built.
     */
    public final int position;

    public ItemCallback(OnFileSelectedListener onFileSelectedListener, FileSelectedEntity fileSelectedEntity, int i) {
        this.callback = onFileSelectedListener;
        this.item = fileSelectedEntity;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        Function2 function2 = this.callback;
        // With no listener, nothing is called, but Unit is still returned.
        if (function2 != null) {
            function2.invoke(this.item, Integer.valueOf(this.position));
        }
        return Unit.INSTANCE;
    }
}
