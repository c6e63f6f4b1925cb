/*
 * A Uri is opened with FileOpener and the result goes to an emitter. A true result completes the
 * emitter, and a false result or any throwable becomes an error carrying a localized message.
 * invoke instead forwards both fields and its argument to kb0.a.
 */
package app.ui

import android.content.Context
import android.net.Uri
import app.utils.FileOpener
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import pn.b_2
import sn.a_2
import yads.af_2
import yads.kb0
import yads.mf1
import yads.o83
import yads.ye_2

class FileOpenHandler(
    private val context: Any?,
    private val uri: Any?,
) : mf1 {
    fun openFile(emitter: a_2.a_3) {
        val ctx = (this.context as Context)
        val uri = (this.uri as Uri?)

        try {
            if (FileOpener.open(ctx, uri!!)) {
                // Completion fires at most once, because only the caller whose getAndSet swaps in
                // DISPOSED calls onComplete. The previous value is disposed even when onComplete
                // throws.
                val current = emitter.get()
                val disposed = b_2.DISPOSED
                if (current !== disposed) {
                    val previous = emitter.getAndSet(disposed)
                    if (previous !== disposed) {
                        try {
                            (emitter.b as ln.b_2).onComplete()
                        } catch (e: Throwable) {
                            previous?.dispose()
                            throw e
                        }
                        previous?.dispose()
                    }
                }
                return
            }
            emitter.a(Throwable(ctx.getString(R.string.something_went_wrong)))
        } catch (ex: Throwable) {
            // Any throwable here, including a null uri or an exception from onComplete, is passed
            // to wu.a_2.a.d and turned into the no_app_open_file error.
            wu.a_2.a.d(ex)
            emitter.a(Throwable(ctx.getString(R.string.no_app_open_file)))
        }
    }

    override fun invoke(p1: Any?) = kb0.a(
        this@FileOpenHandler.context as ye_2,
        this@FileOpenHandler.uri as o83,
        p1 as af_2
    )
}
