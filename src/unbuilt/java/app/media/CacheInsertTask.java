/*
 * Inserts one FileSelectedEntity into the repository's cache database when called and always
 * returns Boolean.TRUE. Any exception from insertCache propagates out of call instead of producing
 * FALSE.
 */
package app.media;

import app.selectedfiles.FileSelectedEntity;

import java.util.concurrent.Callable;

public final class CacheInsertTask
        implements Callable {

    public final FileRepositoryImpl source;
    public final FileSelectedEntity fileSelectedEntity;

    public CacheInsertTask(FileRepositoryImpl fileRepositoryImpl, FileSelectedEntity fileSelectedEntity) {
        this.source = fileRepositoryImpl;
        this.fileSelectedEntity = fileSelectedEntity;
    }

    @Override
    public final Object call() {
        source.cacheDb.insertCache(fileSelectedEntity);
        return Boolean.TRUE;
    }
}
