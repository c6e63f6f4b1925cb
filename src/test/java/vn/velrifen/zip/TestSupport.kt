package vn.velrifen.zip

import android.app.Activity
import android.app.AppOpsManager
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore.Files.FileColumns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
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

/**
 * Runs the main looper, its clock 50 ms further each round, until [done] holds, while the app's
 * background threads finish their work.
 */
fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idleMain(50)
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** The texts of the TextViews under this view, in layout order, visible or not. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The child of this list (a row) that shows [text]. */
fun ViewGroup.row(text: String): View =
    (0 until childCount).map { getChildAt(it) }.firstOrNull { text in it.texts() }
        ?: throw AssertionError("no row shows \"$text\" in ${texts()}")

/**
 * The MediaStore for tests: authority "media" over an in-memory table with the columns the app's
 * queries read. Images, audio and video URIs see the rows of their media type.
 */
class MediaStoreRows : ContentProvider() {
    private val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
        execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, _size INTEGER," +
                " date_added INTEGER, date_modified INTEGER, mime_type TEXT, _data TEXT, media_type INTEGER," +
                " duration INTEGER)"
        )
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val type = when (uri.pathSegments.getOrNull(1)) {
            "images" -> FileColumns.MEDIA_TYPE_IMAGE
            "audio" -> FileColumns.MEDIA_TYPE_AUDIO
            "video" -> FileColumns.MEDIA_TYPE_VIDEO
            else -> null
        }
        val where = listOfNotNull(selection, type?.let { "media_type = $it" }).joinToString(" AND ") { "($it)" }
        return db.query("files", projection, where.ifEmpty { null }, args, null, null, sort)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        Uri.withAppendedPath(uri, db.insert("files", null, values).toString())

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    /** Adds the row of [file] as the MediaStore would index it. */
    fun add(file: File, mimeType: String, mediaType: Int = FileColumns.MEDIA_TYPE_NONE, duration: Long = 0) {
        insert(Uri.parse("content://media/external/file"), ContentValues().apply {
            put(FileColumns.DISPLAY_NAME, file.name)
            put(FileColumns.SIZE, file.length())
            put(FileColumns.DATE_ADDED, file.lastModified() / 1000)
            put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000)
            put(FileColumns.MIME_TYPE, mimeType)
            put(FileColumns.DATA, file.path)
            put(FileColumns.MEDIA_TYPE, mediaType)
            put(FileColumns.DURATION, duration)
        })
    }

    companion object {
        fun register(): MediaStoreRows = Robolectric.setupContentProvider(MediaStoreRows::class.java, "media")
    }
}

/**
 * Drops what this test's app left in statics, the Room database and WorkManager, so that the next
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
        idleUntil { it.get().selectedItems.size == selected }
    }

/** The next screen [activity] starts. */
fun startedBy(activity: Activity): Intent {
    var intent: Intent? = null
    idleUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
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

/** Fills the extract dialog that [main] shows and starts the processing screen it asks for. */
fun extract(main: MainActivity, name: String, pass: String = "", mode: Int = R.id.btnAskBeforeOver): ActivityController<ProcessingActivity> {
    val dialog = (main.supportFragmentManager.findFragmentByTag(ExtractDialog.TAG) as DialogFragment).requireDialog()
    dialog.findViewById<EditText>(R.id.edtName).setText(name)
    dialog.findViewById<EditText>(R.id.edtPass).setText(pass)
    dialog.findViewById<RadioButton>(mode).isChecked = true
    dialog.findViewById<View>(R.id.btnExtract).performClick()
    return processingScreen(main)
}
