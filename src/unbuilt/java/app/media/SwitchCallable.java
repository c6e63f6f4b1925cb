/*
 * Runs one of two actions chosen by kind, with first and second cast to the types that action
 * needs.
 */
package app.media;

import app.selectedfiles.FileSelectedEntity;

import ho.f0_2;

import java.util.concurrent.Callable;

public final class SwitchCallable implements Callable {
    public final Object first;
    public final Object second;
    public final int kind;

    public SwitchCallable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object call() throws Exception {
        // Callers must pair kind with matching argument types. A mismatch fails with
        // ClassCastException when call runs, not at construction.
        switch (this.kind) {
            case 0:
                FileRepositoryImpl fileRepositoryImpl = (FileRepositoryImpl) this.first;
                
                FileSelectedEntity fileSelectedEntity = (FileSelectedEntity) this.second;
                // Kind 0 inserts the entity into the repository's store and returns f0_2.a.
                fileRepositoryImpl.store.insert(fileSelectedEntity);
                return f0_2.a;
            default:
                // Any kind other than 0 passes first, as a Callable, and second to a_2.a and
                // returns its result.
                return com.vungle.ads.internal.executor.g_2.a_2.a((Callable) this.first, (wo.a_2) this.second);
        }
    }
}
