/*
 * Runs a call through a binder interface and suspends until the callback wrapper built from the
 * continuation, or the death recipient, resumes it with bytes or an error. executeFuture first
 * waits for the interface future, then calls execute, and exposes the whole run as a
 * ListenableFuture driven by the given executor. execute links a death recipient before
 * dispatching and always tries to unlink it in finally, whether the call succeeded, failed or was
 * cancelled.
 */
package remote

import android.os.IBinder
import android.os.IInterface

import androidx.concurrent.futures.SuspendToFutureAdapter
import androidx.concurrent.futures.await
import androidx.work.Logger
import androidx.work.multiprocess.e_2
import androidx.work.multiprocess.f_2

import com.google.common.util.concurrent.ListenableFuture

import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher

suspend fun <T : IInterface> execute(iInterface: T, dispatcher: RemoteDispatcher<T>): ByteArray {
    val iBinder = iInterface.asBinder()
    val result: ByteArray
    var deathRecipient: IBinder.DeathRecipient? = null

    try {
        result = suspendCoroutine { continuation ->
            val iDeathRecipient: IBinder.DeathRecipient = ContinuationDeathRecipient(continuation)
            // Stored before linking so the finally block can unlink it even if linkToDeath or the
            // dispatch throws; unlinking a recipient that was never linked raises
            // NoSuchElementException, which is swallowed below.
            deathRecipient = iDeathRecipient
            iBinder.linkToDeath(iDeathRecipient, 0)

            dispatcher.execute(iInterface, f_2(continuation))
        }
    } catch (e: Throwable) {
        // Cancellation is an expected outcome and is not logged, but every failure, logged or not,
        // is rethrown to the caller.
        if (e !is CancellationException) {
            Logger.get().debug(e_2.e, "Unable to execute", e)
        }
        throw e // Rethrow the exception
    } finally {
        deathRecipient?.let {
            try {
                iBinder.unlinkToDeath(it, 0)
            } catch (e: NoSuchElementException) {
                // Ignore the exception if the death recipient is not found
            }
        }
    }
    return result
}

fun <T : IInterface> executeFuture(
    executor: Executor,
    iInterface: ListenableFuture<T>,
    dispatcher: RemoteDispatcher<T>
): ListenableFuture<ByteArray> {
    // The fresh Job keeps the future's coroutine apart from any caller job, and false means the
    // block starts through the executor rather than undispatched on the calling thread.
    return SuspendToFutureAdapter.launchFuture(executor.asCoroutineDispatcher() + Job(), false) {
        val input = try {
            iInterface.await()
        } catch (e: Throwable) {
            if (e !is CancellationException) {
                Logger.get().debug(e_2.e, "Unable to bind to service", e)
            }
            throw e
        }
        execute(input, dispatcher)
    }
}
