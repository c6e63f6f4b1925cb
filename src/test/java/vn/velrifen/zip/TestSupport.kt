package vn.velrifen.zip

import android.app.AppOpsManager
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.nio.file.Files
import java.time.Duration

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
 * Runs the main looper, its clock 50 ms further each round, until [done] holds, while the app's
 * background threads finish their work.
 */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idleMain(50)
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** The texts of the TextViews under this view, in layout order, visible or not. */
fun android.view.View.texts(): List<String> = when (this) {
    is android.widget.TextView -> listOf(text.toString())
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The child of this list (a row) that shows [text]. */
fun android.view.ViewGroup.row(text: String): android.view.View =
    (0 until childCount).map { getChildAt(it) }.firstOrNull { text in it.texts() }
        ?: throw AssertionError("no row shows \"$text\" in ${texts()}")
