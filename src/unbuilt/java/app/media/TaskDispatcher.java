/*
 * Runs one of two jobs, chosen by type. Type 0 checks whether the repository's cache database
 * holds an entry for the given path and returns that as a Boolean. Any other type writes a
 * 60-second fetch timeout and the settings' minimum fetch interval into the remote-config metadata
 * preferences, then returns null.
 */
package app.media;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class TaskDispatcher
        implements Callable {
    public final int type;
    public final Object first;

    public final Object second;

    public TaskDispatcher(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object call() {

        switch (type) {
            case 0:

                return (((FileRepositoryImpl) this.first).cacheDb.getByPath((String) second)) != null;
            default:
                config.ConfigHolder configHolder = (config.ConfigHolder) this.first;
                config.FetchSettings fetchSettings = (config.FetchSettings) this.second;
                com.google.firebase.remoteconfig.internal.ConfigMetadataClient store = configHolder.storage;
                // commit() writes synchronously, so both values are stored before call returns.
                synchronized (store.b) {
                    SharedPreferences.Editor editor = store.a.edit();
                    editor.putLong("fetch_timeout_in_seconds", 60L)
                            .putLong("minimum_fetch_interval_in_seconds", fetchSettings.minimumFetchInterval).commit();
                    return null;
                }
        }
    }
}
