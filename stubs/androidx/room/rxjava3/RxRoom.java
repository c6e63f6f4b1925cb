// Stand-in for androidx.room:room-rxjava3, which Maven Central does not serve: the factory that
// room-compiler 2.6.1 calls (RxRoom.createSingle(Callable)) in the DAO code it generates for
// queries returning io.reactivex.rxjava3.core.Single.
package androidx.room.rxjava3;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;

public final class RxRoom {

    private RxRoom() {
    }

    /**
     * Runs the query on each subscription, on the subscribing thread. A query that yields null
     * fails with EmptyResultSetException, since a Single cannot carry null.
     */
    @NonNull
    public static <T> Single<T> createSingle(@NonNull Callable<? extends T> callable) {
        return Single.create(emitter -> {
            T result;
            try {
                result = callable.call();
            } catch (Exception e) {
                emitter.tryOnError(e);
                return;
            }
            if (result == null) {
                emitter.tryOnError(new EmptyResultSetException("Query returned empty result set"));
            } else {
                emitter.onSuccess(result);
            }
        });
    }
}
