/*
 * Decides on each lifecycle start whether the debug overlay may exist, then sets it up or tears it
 * down to match. The check runs on the IO dispatcher, while all view and registration work runs on
 * Main. When allowed, the overlay manager is registered for activity callbacks once, and a single
 * hidden DebugModeDialog is created, sized and positioned. When not allowed, the callbacks are
 * unregistered, the dialog is removed from the current activity's decor view and dropped, and the
 * data manager is disabled. The registered flag and overlay field make repeated starts idempotent.
 */
package app.debugoverlay

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.secret.SecretActivityChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vn.velrifen.zip.ZipApplication

internal class DebugOverlayLifecycleObserver(
    private val scope: CoroutineScope,
    private val overlayManager: DebugOverlayManager,
    private val application: ZipApplication
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {}

    /**
     * Only onStart does any work; it launches in the injected scope, so cancelling that scope also
     * abandons a pending check.
     */
    override fun onStart(owner: LifecycleOwner) {
        scope.launch(Dispatchers.Main) {
            overlayStart(overlayManager, application)
        }
    }

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}

    private suspend fun isSecretActivityCouldBeOpened(application: ZipApplication): Boolean {
        return SecretActivityChecker.isSecretActivityCouldBeOpened(application)
    }

    private suspend fun overlayStart(overlayManager: DebugOverlayManager, application: ZipApplication) {
        val debugDataManager = overlayManager.debugDataManager
        val canShow = withContext(Dispatchers.IO) {
            isSecretActivityCouldBeOpened(application)
        }
        if (canShow) {
            // The flag prevents registering the same callbacks twice across repeated starts.
            if (!overlayManager.registered) {
                application.registerActivityLifecycleCallbacks(overlayManager)
                overlayManager.registered = true
            }
            // An existing dialog is kept as it is, so its size, position and state survive later
            // starts.
            if (overlayManager.overlay == null) {
                val context = application.applicationContext
                val dialog = DebugModeDialog(context)
                val displayMetrics = application.applicationContext.resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels
                // The default size is two thirds of the screen in each direction, in pixels. On a
                // 1080x1920 screen with density 2.625 the size is 720x1280 and the 16dp margin is
                // 42 px. So x = 1080 - 720 - 42 = 318 and y = 42, which puts the dialog near the
                // top-right corner.
                val defaultWidth = screenWidth * 2 / 3
                val defaultHeight = screenHeight * 2 / 3

                val x = (screenWidth - defaultWidth - (16 * dialog.resources.displayMetrics.density).toInt())
                val y = (16 * dialog.resources.displayMetrics.density).toInt()

                dialog.expandedWidth = defaultWidth
                dialog.expandedHeight = defaultHeight

                val params = FrameLayout.LayoutParams(defaultWidth, defaultHeight).apply {
                    leftMargin = x
                    topMargin = y
                }
                dialog.layoutParams = params

                // Created hidden, with shown left false.
                dialog.visibility = View.GONE
                dialog.shown = false

                overlayManager.overlay = dialog
                dialog.debugDataManager = debugDataManager
            }
        } else {
            if (overlayManager.registered) {
                application.unregisterActivityLifecycleCallbacks(overlayManager)
                overlayManager.registered = false
            }
            overlayManager.overlay?.let { dialog ->
                val host = overlayManager.activityRef?.get()?.window?.decorView
                // Removed only when its parent is the current activity's decor view; a dialog
                // attached anywhere else stays in its parent even though the reference is dropped.
                if (host != null && dialog.parent == host) {
                    (host as? ViewGroup)?.removeView(dialog)
                }
                overlayManager.overlay = null
            }
            // Runs on every start where the check fails, even when no overlay existed.
            debugDataManager.setEnabled(false)
        }
    }

}
