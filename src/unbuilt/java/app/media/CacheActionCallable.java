/*
 * When called, removes one path's entry from the repository's store, so the removal runs wherever
 * this Callable is executed, and then returns f0_2.a.
 */
package app.media;

import ho.f0_2;

import java.util.concurrent.Callable;

public final class CacheActionCallable implements Callable {
    public final String path;
    public final FileRepositoryImpl provider;

    public CacheActionCallable(FileRepositoryImpl fileRepositoryImpl, String str) {
        this.provider = fileRepositoryImpl;
        this.path = str;
    }

    @Override
    public final Object call() {
        String str = this.path;
        this.provider.store.remove(str);
        return f0_2.a;
    }
}
