/*
 * Callback interface with four no-op defaults: both scroll hooks return 0L and both fling hooks
 * return a u2.p_2 built from 0L.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public interface NestedScrollConnection {

    default long onPostScroll(int i, long j, long j2) {
        return 0L;
    }

    default Object onPostFling(long j, long j2, Continuation<? super u2.p_2> continuation) {
        return new u2.p_2(0L);
    }

    default long onPreScroll(int i, long j) {
        return 0L;
    }

    default Object onPreFling(long j, Continuation<? super u2.p_2> continuation) {
        return new u2.p_2(0L);
    }
}
