/*
 * Counts down media scan completions in a shared counter; when the count reaches zero it clears
 * the running flag and publishes a terminal event.
 */
package app.ui.util

import android.media.MediaScannerConnection
import android.net.Uri
import app.event.EventStream
import app.event.TerminalEvent
import app.prefs.AppPreferences
import kotlin.jvm.internal.Ref

class ScanCompletionListener(
    private val remaining: Ref.IntRef,
    private val progress: AppPreferences
) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        remaining.element -= 1
        // Only the exact zero crossing fires, so later callbacks do nothing further.
        if (remaining.element == 0) {
            progress.setProcessRunning(false)
            EventStream.publish(TerminalEvent())
        }
    }
}
