// Stand-in for androidx.room:room-rxjava3, which Maven Central does not serve: the error a Single
// query gives when it finds no row.
package androidx.room.rxjava3;

import androidx.annotation.NonNull;

public final class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(@NonNull String message) {
        super(message);
    }
}
