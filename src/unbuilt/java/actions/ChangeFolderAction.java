/*
 * Deferred click handler that, on invoke, passes the stored CategoryItem to the adapter's
 * requestManager callback.
 */
package actions;

import callbacks.OnItemClickCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import model.CategoryItem;

public final class ChangeFolderAction implements Function0 {

    public final FileFormatAdapter owner;

    public final CategoryItem data;

    public ChangeFolderAction(FileFormatAdapter fileFormatAdapter, CategoryItem categoryItem) {
        this.owner = fileFormatAdapter;
        this.data = categoryItem;
    }

    @Override
    public final Object invoke() {
        // The field is read on each invoke rather than at construction, so a callback set or
        // cleared on the adapter later still applies; when it is null the click is dropped.
        OnItemClickCallback onItemClickCallback = this.owner.requestManager;
        if (onItemClickCallback != null) {
            onItemClickCallback.invoke(this.data);
        }
        return Unit.INSTANCE;
    }
}
