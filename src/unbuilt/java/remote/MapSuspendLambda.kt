/*
 * Suspends until the future completes, then applies the mapper to its value and returns the
 * result.
 */
package remote

import androidx.arch.core.util.Function
import androidx.concurrent.futures.await
import com.google.common.util.concurrent.ListenableFuture

suspend fun <I : Any, O : Any> MapSuspendLambda(
    mapper: Function<I, O>,
    future: ListenableFuture<I>
): O {
    val input = future.await()
    return mapper.apply(input)
}
