/*
 * An adapter whose target role depends on which interface is called. As an Rx consumer it forwards
 * progress pairs to an ExtractActivity; as an HTTP callback it resumes a suspended coroutine with
 * the response body text or with an IOException.
 */
package app.extract

import app.event.IntPairEvent
import io.reactivex.rxjava3.functions.Consumer
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import http.Call
import http.Callback
import okhttp3.Response

class ContinuationCallback(private val target: Any) : Consumer<IntPairEvent>, Callback {

    /**
     * Here the target must be an ExtractActivity; first and second become total and the current
     * item.
     */
    override fun accept(it: IntPairEvent) {
        (target as ExtractActivity).onExtractProgress(it.first, it.second)
    }

    override fun onFailure(call: Call, e: IOException) {
        @Suppress("UNCHECKED_CAST")
        (target as CancellableContinuation<String>).resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        @Suppress("UNCHECKED_CAST")
        val cont = target as CancellableContinuation<String>
        // use closes the response once read. A code outside 200..299 resumes with an IOException
        // naming the code, and a missing body resumes with an empty string.
        response.use {
            if (!it.isSuccessful) {
                cont.resumeWithException(IOException("HTTP ${it.code}"))
            } else {
                cont.resume(it.body?.string() ?: "")
            }
        }
    }
}
