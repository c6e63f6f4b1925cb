package vn.velrifen.zip

import android.app.AppOpsManager
import android.app.Application
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.nio.file.Files
import java.time.Duration
import vn.velrifen.zip.presentation.extension.CLICK_COOL_DOWN_MS

val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * A new temporary folder as the phone's shared storage, and Android 11+ all-files access to it as
 * the app asks for it. Returns the storage root.
 */
fun grantStorageAccess(granted: Boolean = true): File {
    val root = Files.createTempDirectory("storage").toFile()
    ShadowEnvironment.setExternalStorageDirectory(root.toPath())
    ShadowEnvironment.addExternalDir(root.path)
    shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
        AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
        app.applicationInfo.uid,
        app.packageName,
        if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED
    )
    return root
}

fun idleMain(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/**
 * Taps a view that was tapped moments ago: the app's clicks let one tap through per cool-down
 * window of real time.
 */
fun tapAgain(view: View) {
    Thread.sleep(CLICK_COOL_DOWN_MS + 50)
    view.performClick()
    idleMain(600)
}

/** Runs the main looper, 10 ms at a time, until [done] holds or 10 s have passed. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        idleMain(10)
        Thread.sleep(10)
    }
}
