/*
 * Robolectric tests of the storage browser reached from the main screen. They cover opening
 * folders, loading 50 more rows on each scroll to the end, moving through levels by folder taps,
 * breadcrumb and back, checkbox selection kept in Room, and file taps that open a chooser, post an
 * archive event or show a toast. Each test builds files under a fresh temporary storage root,
 * launches MainActivity and polls with idleUntil, since listings arrive from background threads.
 * Views and the current fragment are looked up anew on each access because navigation swaps
 * fragments.
 */
package vn.velrifen.zip

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import vn.velrifen.zip.presentation.database.AppDatabase
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.main.MainFragment
import vn.velrifen.zip.presentation.ui.storage.StorageFragment
import vn.velrifen.zip.presentation.widget.rx.OpenListFileInZipEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class StorageBrowserTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own temporary root, with
     * access granted before any activity starts.
     */
    private val root: File = grantStorageAccess()
    private lateinit var main: MainActivity

    @After
    fun tearDown() {
        stopKoin()
        resetAppState()
    }

    private fun launchHome() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Parsed as (count ?: 0) > 0: a missing container counts as empty, so the wait goes on
        // until home has listed a storage row.
        idleUntil { main.findViewById<ViewGroup>(R.id.llItemStorage)?.childCount ?: 0 > 0 }
    }

    private val files get() = main.findViewById<RecyclerView>(R.id.recyclerStorage)
    private val path get() = main.findViewById<RecyclerView>(R.id.recyclerPathStorage)
    private val screen get() = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** The file names the browser shows, top to bottom. */
    private fun names(): List<String> = files?.let { list ->
        (0 until list.childCount).mapNotNull { list.getChildAt(it) }
    }.orEmpty().mapNotNull {
        it.findViewById<TextView>(R.id.tvNameFile)?.text?.toString()
    }

    /** Home, then a tap on the folder of the home screen's folder row. */
    private fun openFolderRow(name: String) {
        launchHome()
        main.findViewById<ViewGroup>(R.id.llItemStorage).row(name).performClick()
        // Waits until the browser is shown, its breadcrumb holds the folder and at least one row
        // is laid out.
        idleUntil { screen is StorageFragment && name in path.texts() && names().isNotEmpty() }
    }

    private fun tapAgain(name: String, id: Int = R.id.btn_open_file) {
        // Unlike the top-level tapAgain(View), this neither waits out the click cool-down nor
        // idles the looper, so callers idle themselves.
        files.row(name).findViewById<View>(id).performClick()
    }

    @Test
    fun folderRowOpensTheFolder() {
        File(root, "Docs/Sub").mkdirs()
        File(root, "Docs/a.txt").writeText("a")
        File(root, "Docs/b.pdf").writeText("b")

        openFolderRow("Docs")

        assertEquals(listOf("Internal storage", "Docs"), path.texts())
        assertEquals(listOf("Sub", "a.txt", "b.pdf"), names())
    }

    @Test
    fun scrollingToTheEndLoadsTheNext50() {
        val now = System.currentTimeMillis()
        // Names run from f000 to f119, each a minute older than the one before, so f000 is the
        // newest and f119 the oldest.
        for (i in 0 until 120) File(root, "Big/f%03d.txt".format(i)).apply {
            parentFile!!.mkdirs()
            writeText("$i")
            setLastModified(now - i * 60_000L)
        }
        openFolderRow("Big")
        assertEquals(50, files.adapter!!.itemCount)

        // Scrolls far past the end to reach the last row; the counts then go 50, 100 and 120, the
        // last page holding the 20 left over.
        files.scrollBy(0, 100_000)
        idleUntil { files.adapter!!.itemCount == 100 }
        files.scrollBy(0, 100_000)
        idleUntil { files.adapter!!.itemCount == 120 }
        files.scrollBy(0, 100_000)
        // A third scroll finds no more items; idling lets the final layout run, so the oldest
        // file, f119, is the last row.
        idleMain()

        assertEquals("f119.txt", names().last())
    }

    @Test
    fun folderTapGoesDownAndBreadcrumbAndBackGoUp() {
        File(root, "Docs/Sub").mkdirs()
        File(root, "Docs/Sub/deep.txt").writeText("d")
        File(root, "Docs/Empty").mkdirs()
        File(root, "Docs/a.txt").writeText("a")
        openFolderRow("Docs")

        tapAgain("Empty")
        idleMain(100)
        // The empty folder opens no new level: after 100 ms the breadcrumb is unchanged.
        assertEquals(listOf("Internal storage", "Docs"), path.texts())

        tapAgain("Sub")
        idleUntil { names() == listOf("deep.txt") }
        assertEquals(listOf("Internal storage", "Docs", "Sub"), path.texts())

        path.row("Docs").performClick()
        idleUntil { names() == listOf("Empty", "Sub", "a.txt") }
        assertEquals(listOf("Internal storage", "Docs"), path.texts())

        tapAgain("Sub")
        idleUntil { names() == listOf("deep.txt") }
        // System back leaves the subfolder for its parent, as the breadcrumb tap above did.
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { names() == listOf("Empty", "Sub", "a.txt") }
        assertEquals(listOf("Internal storage", "Docs"), path.texts())

        main.findViewById<View>(R.id.btnBack).performClick()
        idleUntil { names() == listOf("Docs") }
        assertEquals(listOf("Internal storage"), path.texts())

        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { screen is MainFragment }
    }

    @Test
    fun extractedCategoryListsNewestFirst() {
        val extracted = File(root, "ZipExtractor/Extracted").apply { mkdirs() }
        val now = System.currentTimeMillis()
        // The folder's time is set after x.txt is written, since creating a file inside it updates
        // the folder's time.
        File(extracted, "old").apply { mkdirs(); File(this, "x.txt").writeText("x"); setLastModified(now - 3_600_000) }
        File(extracted, "new.txt").apply { writeText("n"); setLastModified(now) }
        File(extracted, "mid.txt").apply { writeText("m"); setLastModified(now - 60_000) }
        launchHome()

        main.findViewById<RecyclerView>(R.id.recyclerFile).row("Extracted").performClick()
        idleUntil { names().size == 3 }

        // Newest first, with the folder old placed at the end by its time rather than ahead of the
        // files.
        assertEquals(listOf("new.txt", "mid.txt", "old"), names())
        assertEquals("Extracted files", main.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        assertEquals(listOf("Extracted"), path.texts())
    }

    @Test
    fun checkboxAddsAndRemovesTheSelectionAndTheCountFollows() {
        File(root, "Docs/a.txt").apply { parentFile!!.mkdirs(); writeText("a") }
        File(root, "Docs/b.txt").writeText("b")
        openFolderRow("Docs")
        val dao = AppDatabase.getInstance(app).fileSelectedDao()
        val count = main.findViewById<TextView>(R.id.tvNumberItemSelected)

        tapAgain("a.txt", R.id.iconCheckbox)
        idleUntil { count.text.toString() == "Selected 1 item" }
        // The selection stores the absolute path under the storage root.
        assertEquals(listOf("${root.path}/Docs/a.txt"), dao.getListFileSelected().blockingGet().map { it.path })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutAction).visibility)

        tapAgain("a.txt", R.id.iconCheckbox)
        idleUntil { count.text.toString() == "Selected 0 items" }
        assertEquals(emptyList<Any>(), dao.getListFileSelected().blockingGet())
        // The action bar, shown with one item selected, goes once the selection is empty.
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutAction).visibility)
    }

    @Test
    fun fileTapOpensTheViewerThroughTheFileProvider() {
        File(root, "Docs/a.txt").apply { parentFile!!.mkdirs(); writeText("hello") }
        openFolderRow("Docs")

        tapAgain("a.txt")

        // The app starts a chooser that wraps the view intent in EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        assertEquals("hn.zip.unzip.compressfile.extractfile.compressfolder.provider", view.data!!.authority)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // A query with no projection gets FileProvider's default columns, display name then size;
        // 5 is the byte length of hello.
        main.contentResolver.query(view.data!!, null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("a.txt" to 5L, it.getString(0) to it.getLong(1))
        }
    }

    @Test
    fun archiveTapAsksForItsListingAndNoViewerShowsAToast() {
        File(root, "Docs/c.zip").apply { parentFile!!.mkdirs(); writeText("not really a zip") }
        File(root, "Docs/d.txt").writeText("d")
        openFolderRow("Docs")
        val events = RxBus.toObservable(OpenListFileInZipEvent::class.java).test()

        tapAgain("c.zip")
        // The file holds plain text, so the zip type rests on its name; no viewer is started for
        // it.
        assertEquals(listOf("${root.path}/Docs/c.zip" to "application/zip"), events.values().map { it.itemPath to it.mimeType })
        assertNull(shadowOf(main).nextStartedActivity)

        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves, and the app then shows the toast checked below.
        shadowOf(app).checkActivities(true)
        tapAgain("d.txt")
        assertEquals("No app can open this file", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyFolderShowsTheEmptyState() {
        File(root, "ZipExtractor/Extracted").mkdirs()
        launchHome()

        main.findViewById<RecyclerView>(R.id.recyclerFile).row("Extracted").performClick()
        idleUntil { screen is StorageFragment && files.childCount > 0 }

        // texts() reads every TextView in the list, so the only text is the empty-state message.
        assertEquals(listOf("No files found"), files.texts())
    }
}
