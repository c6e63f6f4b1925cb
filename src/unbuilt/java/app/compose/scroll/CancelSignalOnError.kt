/*
 * Cancels the given CancellationSignal only when invoked with a non-null error.
 */
package app.compose.scroll

import android.os.CancellationSignal
import kotlin.jvm.internal.Lambda

class CancelSignalOnError(val signal: CancellationSignal) : Lambda<Unit>(1), (Throwable?) -> Unit {

    override fun invoke(p1: Throwable?) {
        if (p1 != null) signal.cancel()
    }
}
