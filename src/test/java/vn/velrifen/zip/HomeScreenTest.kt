/*
 * Builds a storage tree and matching MediaStore rows, then launches MainActivity and reads three
 * lists: the category grid, the folder strip shown as the first row of the recent list, and the
 * recent files after it. The tall screen qualifier gives the lists room to lay out every row the
 * assertions read. tearDown stops Koin and resets app state.
 */
package vn.velrifen.zip

import android.provider.MediaStore.Files.FileColumns
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vn.velrifen.zip.presentation.ui.main.MainActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class HomeScreenTest {

    @After
    fun tearDown() {
        stopKoin()
        resetAppState()
    }

    @Test
    fun homeListsCategoriesFoldersAndRecentFiles() {
        val root = grantStorageAccess()
        File(root, "Alpha").mkdirs()
        // The Extracted folder gives ZipExtractor its one item.
        File(root, "ZipExtractor/Extracted").mkdirs()
        // ZipPro is created but is expected to be absent from the folder strip.
        File(root, "ZipPro").mkdirs()
        val notes = File(root, "Documents/notes.txt").apply { parentFile!!.mkdirs(); writeText("notes") }
        // photo's modified time is 60 seconds after notes, so photo must be listed first among
        // recent files.
        val photo = File(root, "Documents/photo.jpg").apply { writeText("jpg"); setLastModified(notes.lastModified() + 60_000) }
        // A file under Android/data. It is registered in MediaStore but must not appear among
        // recent files.
        val appData = File(root, "Android/data/x/cache.txt").apply { parentFile!!.mkdirs(); writeText("x") }
        MediaStoreRows.register().apply {
            add(notes, "text/plain", FileColumns.MEDIA_TYPE_DOCUMENT)
            add(photo, "image/jpeg", FileColumns.MEDIA_TYPE_IMAGE)
            // Registered with no media type, unlike the other two rows.
            add(appData, "text/plain")
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val recent = main.findViewById<RecyclerView>(R.id.recyclerRecentFile)
        // Recent files load asynchronously, so the test waits until notes.txt is shown.
        idleUntil { "notes.txt" in recent.texts() }

        assertEquals(
            listOf("Compressed", "Extracted", "Documents", "Videos", "Photos", "Audios", "APK", "Download"),
            main.findViewById<RecyclerView>(R.id.recyclerFile).texts()
        )
        // Child 0 of the recent list holds the folder strip, and recent files start at child 1.
        val folders = recent.getChildAt(0).findViewById<ViewGroup>(R.id.llItemStorage)
        assertEquals(
            listOf("ZipExtractor", "1 item", "Alpha", "0 items", "Android", "1 item", "Documents", "2 items"),
            folders.texts()
        )
        assertEquals(listOf("photo.jpg", "notes.txt"), (1 until recent.childCount).map {
            recent.getChildAt(it).findViewById<TextView>(R.id.tvNameRecentFile).text.toString()
        })
    }
}
