/*
 * Clears the repository's cache database when called, then returns the fixed value f0_2.a rather
 * than any result from the clear.
 */
package app.media;

import ho.f0_2;

import java.util.concurrent.Callable;

public final class CacheClearTask implements Callable {

    public final FileRepositoryImpl source;

    public CacheClearTask(FileRepositoryImpl fileRepositoryImpl) {
        this.source = fileRepositoryImpl;
    }

    @Override
    public final Object call() {

        source.cacheDb.clearCache();
        return f0_2.a;
    }
}
