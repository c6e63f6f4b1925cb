/*
 * Robolectric tests for the home screen's category lists, run on a tall w411dp-h1200dp screen
 * because RecyclerView childCount only counts rows that are laid out. Each test writes files under
 * root, registers them through MediaStoreRows, opens a category from the home list with
 * openCategory and checks the rows, columns, filters or breadcrumb shown. openCategory assigns
 * main, so filter, column reads and the test bodies can only use main after it has run. Teardown
 * stops Koin and resets app state so each test starts clean.
 */
package vn.velrifen.zip

import android.provider.MediaStore.Files.FileColumns
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowPopupMenu
import vn.velrifen.zip.domain.entity.FileType
import vn.velrifen.zip.presentation.database.AppDatabase
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.main.MainFragment
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class CategoryTest {

    /**
     * JUnit builds a new instance for every test method, so each test gets its own folder and its
     * own media rows.
     */
    private val root: File = grantStorageAccess()
    private val media = MediaStoreRows.register()
    /**
     * Assigned by openCategory; filter and the assertions read it afterward.
     */
    private lateinit var main: MainActivity

    @After
    fun tearDown() {
        stopKoin()
        resetAppState()
    }

    /**
     * Creates missing parent folders; by default the file's text is its own relative path, so no
     * file is empty.
     */
    private fun file(path: String, text: String = path) =
        File(root, path).apply { parentFile!!.mkdirs(); writeText(text) }

    /**
     * Home, then a tap on the category [name]; returns the list [listId] once [shown] holds, by
     * default once it shows rows other than the empty placeholder.
     */
    private fun openCategory(
        name: String,
        listId: Int,
        shown: () -> Boolean = {
            main.findViewById<RecyclerView>(listId)?.let { it.childCount > 0 && "No files found" !in it.texts() } == true
        }
    ): RecyclerView {
        // A new MainActivity on every call; setup takes it through create, start and resume.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home list is looked up only after MainFragment fills the container.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is MainFragment }
        // The category is opened by clicking the home row that shows name.
        main.findViewById<RecyclerView>(R.id.recyclerFile).row(name).performClick()
        // Waiting on shown rather than a fixed idle keeps the check from reading the list before
        // it loads.
        idleUntil(done = shown)
        return main.findViewById(listId)
    }

    /**
     * Reads the text of the TextView with the given id from each laid-out child, in child order.
     */
    private fun RecyclerView.column(id: Int) =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun filter(menuId: Int) {
        main.findViewById<View>(R.id.btnFilter).performClick()
        // Takes the popup that the filter button just opened.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Invokes the menu's click listener directly with the chosen item, then idles so the list
        // reflects the filter.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(menuId))
        idleMain()
    }

    @Test
    fun photosShowInAGridAndTheCheckboxSelectsOne() {
        media.add(file("DCIM/a.jpg"), "image/jpeg", FileColumns.MEDIA_TYPE_IMAGE)
        media.add(file("DCIM/b.png"), "image/png", FileColumns.MEDIA_TYPE_IMAGE)
        media.add(file("DCIM/c.gif"), "image/gif", FileColumns.MEDIA_TYPE_IMAGE)

        val grid = openCategory("Photos", R.id.recyclerPhoto)

        // Three images are registered but only two rows appear, so one of the files is left out of
        // the grid.
        assertEquals(2, grid.childCount)
        // Photos are laid out three to a row.
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        grid.getChildAt(0).findViewById<View>(R.id.iconCheckbox).performClick()
        // The counter text confirms the selection reached the screen before the database is read.
        idleUntil { main.findViewById<TextView>(R.id.tvNumberItemSelected).text.toString() == "Selected 1 item" }
        // blockingGet waits for the stored selection, which must hold one row of image type.
        val selected = AppDatabase.getInstance(app).fileSelectedDao().getListFileSelected().blockingGet()
        assertEquals(FileType.IMAGE.type, selected.single().type)
    }

    @Test
    fun videosShowTheirDurations() {
        // 65000 ms is 1:05, and 3725000 ms is one hour, two minutes and five seconds, shown as
        // 1:02:05.
        media.add(file("Movies/clip.mp4"), "video/mp4", FileColumns.MEDIA_TYPE_VIDEO, duration = 65_000)
        media.add(file("Movies/film.mp4"), "video/mp4", FileColumns.MEDIA_TYPE_VIDEO, duration = 3_725_000)

        val list = openCategory("Videos", R.id.recyclerVideo)

        // Compared as a set of name and duration pairs, so row order does not matter but each name
        // must sit with its own duration.
        assertEquals(setOf("clip.mp4" to "1:05", "film.mp4" to "1:02:05"),
            list.column(R.id.tvFileName).zip(list.column(R.id.tvTimeVideo)).toSet())
    }

    @Test
    fun audiosShowTheirDurations() {
        // 200000 ms is three minutes and twenty seconds, shown as 3:20.
        media.add(file("Music/song.mp3"), "audio/mpeg", FileColumns.MEDIA_TYPE_AUDIO, duration = 200_000)

        val list = openCategory("Audios", R.id.recyclerAudio)

        assertEquals(listOf("song.mp3"), list.column(R.id.tvFileName))
        assertEquals(listOf("3:20"), list.column(R.id.tvTimeAudio))
    }

    @Test
    fun documentsFilterByKind() {
        // All three share media type DOCUMENT and an empty mime type.
        for (name in listOf("a.pdf", "b.docx", "c.txt")) media.add(file("Documents/$name"), "", FileColumns.MEDIA_TYPE_DOCUMENT)
        val list = openCategory("Documents", R.id.recyclerDocument)
        assertEquals(3, list.childCount)

        // The PDF filter keeps only a.pdf, and All brings back all three in any order.
        filter(R.id.menuPdf)
        assertEquals(listOf("a.pdf"), list.column(R.id.tvNameFile))
        filter(R.id.menuAll)
        assertEquals(setOf("a.pdf", "b.docx", "c.txt"), list.column(R.id.tvNameFile).toSet())
    }

    @Test
    fun apkThatCannotBeReadShowsItsFileName() {
        // The content is not a real package; its row must show a newline followed by the file name
        // in brackets.
        media.add(file("Download/app.apk", "not an apk"), "application/vnd.android.package-archive")

        // APK rows are shown in the list with the photo list's id.
        val list = openCategory("APK", R.id.recyclerPhoto)

        assertEquals(listOf("\n(app.apk)"), list.column(R.id.tvNameFile))
    }

    @Test
    fun compressedFilesFilterByKind() {
        // Each archive gets its own mime type and no media type argument.
        for (name in listOf("a.zip" to "application/zip", "b.7z" to "application/x-7z-compressed", "c.tar" to "application/x-tar"))
            media.add(file("Archives/${name.first}"), name.second)
        val list = openCategory("Compressed", R.id.recyclerDocument)
        assertEquals(3, list.childCount)

        // Each filter keeps just the archive of its kind.
        filter(R.id.menuZip)
        assertEquals(listOf("a.zip"), list.column(R.id.tvNameFile))
        filter(R.id.menu7Z)
        assertEquals(listOf("b.7z"), list.column(R.id.tvNameFile))
    }

    @Test
    fun downloadListsTheDownloadsFolderWithItsBreadcrumb() {
        // Points the public directories at root, so the Download category lists root/Download.
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath())
        file("Download/x.txt")
        file("Download/Sub/y.txt")
        val list = openCategory("Download", R.id.recyclerStorage)
        val path = main.findViewById<RecyclerView>(R.id.recyclerPathStorage)
        assertEquals(listOf("Download"), path.texts())
        // Sorted because listing order is not checked; the folder Sub appears as a row beside
        // x.txt.
        assertEquals(listOf("Sub", "x.txt"), list.column(R.id.tvNameFile).sorted())

        // Opening Sub replaces the rows with its one file and adds Sub to the breadcrumb.
        list.row("Sub").findViewById<View>(R.id.btn_open_file).performClick()
        idleUntil { list.column(R.id.tvNameFile) == listOf("y.txt") }
        assertEquals(listOf("Download", "Sub"), path.texts())

        // Back returns to Download's two rows and trims the breadcrumb to one entry.
        main.findViewById<View>(R.id.btnBack).performClick()
        idleUntil { list.childCount == 2 }
        assertEquals(listOf("Download"), path.texts())
    }

    @Test
    fun categoryWithoutFilesShowsTheEmptyState() {
        // Read again on every call; a missing container yields an empty list instead of null.
        val state = { main.findViewById<View>(R.id.containerState)?.texts().orEmpty() }

        // Waits for the empty-state text, since the default condition waits for rows that never
        // come.
        val grid = openCategory("Photos", R.id.recyclerPhoto) { "No photos found" in state() }

        assertEquals(0, grid.childCount)
    }
}
