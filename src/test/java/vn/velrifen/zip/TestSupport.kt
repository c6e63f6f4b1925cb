package vn.velrifen.zip

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.work.impl.WorkManagerImpl
import hn.tools.zip.UpdateCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.database.AppDatabase
import vn.velrifen.zip.presentation.extension.CLICK_COOL_DOWN_MS
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.processing.CongratulationActivity
import vn.velrifen.zip.presentation.ui.processing.ProcessingActivity
import vn.velrifen.zip.presentation.widget.dialog.ExtractDialog
import vn.velrifen.zip.presentation.widget.dialog.toEntity
import vn.velrifen.zip.presentation.widget.woker.CompressSource
import java.io.File
import java.lang.reflect.Proxy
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

/** Repeats [done] while the main looper runs and background work goes on, for at most 20 s. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idleMain(50)
        Thread.sleep(10)
    }
}

/**
 * Drops what an earlier test's app left in statics: the Room database and WorkManager, so this
 * test's app opens its own.
 */
fun resetAppState() {
    AppDatabase.instance = null
    WorkManagerImpl.setDelegate(null)
}

/** [files] packed into [archive] by the app's own compression, its type read from the extension. */
fun pack(archive: File, password: String, vararg files: File): File {
    val noProgress = Proxy.newProxyInstance(UpdateCallback::class.java.classLoader, arrayOf(UpdateCallback::class.java)) { _, _, _ -> 0L }
    return CompressSource(".${archive.extension}", password, archive, 5, noProgress as UpdateCallback)
        .apply(files.map { it.path.toEntity() })
}

/** Selects [files] as a tap on their checkboxes does. */
fun select(vararg files: File) =
    files.forEach { GlobalContext.get().get<StorageRepository>().updateLocal(it.path.toEntity()) }

/** The main screen, once it has read the [selected] files of the selection. */
fun mainScreen(selected: Int): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java).setup().also {
        waitFor { it.get().selectedItems.size == selected }
    }

/** The next screen [activity] starts. */
fun startedBy(activity: Activity): Intent {
    var intent: Intent? = null
    waitFor { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
    return intent!!
}

/** The processing screen that the main screen's dialogs start. */
fun processingScreen(main: MainActivity): ActivityController<ProcessingActivity> =
    Robolectric.buildActivity(ProcessingActivity::class.java, startedBy(main)).setup()

/**
 * The run of [processing] succeeded: the screen goes on to the result screen, whose intent is
 * returned, and closes.
 */
fun assertFinished(processing: ActivityController<ProcessingActivity>): Intent = startedBy(processing.get()).also {
    assertEquals(CongratulationActivity::class.java.name, it.component!!.className)
    assertTrue(processing.get().isFinishing)
    processing.pause().stop().destroy()
}

/** Taps [view] the way a user would, after the cool-down in which the app ignores a second tap. */
fun tap(view: View) {
    Thread.sleep(CLICK_COOL_DOWN_MS)
    view.performClick()
    idleMain()
}

/** Fills the extract dialog that [main] shows and starts the processing screen it asks for. */
fun extract(main: MainActivity, name: String, pass: String = "", mode: Int = R.id.btnAskBeforeOver): ActivityController<ProcessingActivity> {
    val dialog = (main.supportFragmentManager.findFragmentByTag(ExtractDialog.TAG) as DialogFragment).requireDialog()
    dialog.findViewById<EditText>(R.id.edtName).setText(name)
    dialog.findViewById<EditText>(R.id.edtPass).setText(pass)
    dialog.findViewById<RadioButton>(mode).isChecked = true
    dialog.findViewById<View>(R.id.btnExtract).performClick()
    return processingScreen(main)
}
