/*
 * Deferred action that gives the FileListAdapter, used as a one-argument function, a value taken
 * from the stored AudioItem when invoked.
 */
package actions;

import callbacks.FileListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import model.AudioItem;

public final class CloseAction implements Function0 {

    public final Function1 callback;

    public final AudioItem data;

    public CloseAction(FileListAdapter fileListAdapter, AudioItem audioItem) {
        this.callback = fileListAdapter;
        this.data = audioItem;
    }

    @Override
    public final Object invoke() {
        Function1 function1 = this.callback;
        if (function1 != null) {
            // Passes data.entry.value, not the AudioItem itself; a null callback skips the call.
            function1.invoke(this.data.entry.value);
        }
        return Unit.INSTANCE;
    }
}
