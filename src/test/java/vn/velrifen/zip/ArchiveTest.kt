/*
 * Robolectric tests that drive the main and processing screens through listing and extracting
 * archives, using zips written with ZipOutputStream and other archives built by pack. Each test
 * writes its inputs under root, selects or opens them, starts extraction and then reads what lands
 * under ZipExtractor/Extracted. Each test gets a fresh root from grantStorageAccess, and teardown
 * stops Koin and calls resetAppState, so no Koin context or app state carries over to the next
 * test.
 */
package vn.velrifen.zip

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import vn.velrifen.zip.presentation.extension.openFileCommon
import vn.velrifen.zip.presentation.ui.main.FileInZip
import vn.velrifen.zip.presentation.widget.dialog.DialogUtils
import vn.velrifen.zip.presentation.widget.dialog.InputPasswordDialog
import vn.velrifen.zip.presentation.widget.dialog.ListFileInZipDialog
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ArchiveTest {

    /**
     * Folder that every input is written to; extraction output is read back from below it as well.
     */
    private lateinit var root: File

    @Before
    fun setUp() {
        root = grantStorageAccess()
    }

    @After
    fun tearDown() {
        // Koin keeps one global context per process, so it is stopped here to let the next test's
        // application start Koin again.
        stopKoin()
        resetAppState()
    }

    /**
     * Writes one entry per pair, path first and text second; with no pairs, as for c.zip, the zip
     * has no entries at all.
     */
    private fun zip(name: String, vararg entries: Pair<String, String>) = File(root, name).also { file ->
        ZipOutputStream(file.outputStream()).use { out ->
            entries.forEach { (path, text) ->
                out.putNextEntry(ZipEntry(path))
                // ZipOutputStream deflates by default, which is why the listing test expects a
                // packed size under 1000 for 1000 repeated letters.
                out.write(text.toByteArray())
                out.closeEntry()
            }
        }
    }

    /**
     * The folder name given to extract becomes a folder under ZipExtractor/Extracted, so callers
     * pass that name first and then the entry path.
     */
    private fun extracted(path: String) = File(root, "ZipExtractor/Extracted/$path")

    @Test
    fun listingAZipAndA7zShowsTheirEntriesWithSizes() {
        val zip = zip("a.zip", "one.txt" to "a".repeat(1000), "dir/two.txt" to "hello")
        // The 7z holds an empty zip and a seven-byte text file, so its expected sizes are c.zip's
        // own length and 7.
        val sevenZip = pack(File(root, "b.7z"), "", zip("c.zip"), File(root, "d.txt").apply { writeText("1234567") })
        val main = mainScreen(0).get()
        for ((archive, expected) in listOf(
            zip to listOf("one.txt" to 1000L, "dir/two.txt" to 5L),
            sevenZip to listOf("c.zip" to File(root, "c.zip").length(), "d.txt" to 7L)
        )) {
            main.openFileCommon(archive.path)
            var dialog: ListFileInZipDialog? = null
            // The predicate also stores the dialog it finds, so the loop can read its arguments
            // once the wait ends.
            idleUntil { (main.supportFragmentManager.findFragmentByTag(ListFileInZipDialog.TAG) as? ListFileInZipDialog)?.also { dialog = it } != null }
            val list = dialog!!.requireArguments().getParcelableArrayList<FileInZip>(ListFileInZipDialog.ARGS_LIST)!!
            // Folder entries are dropped before comparing, so only the files count, and they must
            // come in archive order.
            assertEquals(expected, list.filter { !it.isFolder }.map { it.itemPath to it.itemUnPackedSize })
            // Every entry, folders included, has to become exactly one adapter row.
            assertEquals(list.size, dialog!!.requireView().findViewById<RecyclerView>(R.id.recyclerFile).adapter!!.itemCount)
            // 1000 identical letters compress well, so a packed size from 1 to 999 shows the real
            // compressed size is shown.
            if (archive == zip) assertTrue(list.first().itemPackedSize in 1..999)
            // Dismissing and idling leaves no dialog under the same tag, so the next archive's
            // lookup finds its own dialog.
            dialog!!.dismiss()
            idleMain()
        }
    }

    @Test
    fun extractingAZipAndATarWritesTheirFiles() {
        val zip = zip("a.zip", "one.txt" to "one", "dir/two.txt" to "two")
        val tar = pack(File(root, "b.tar"), "", File(root, "three.txt").apply { writeText("three") })
        select(zip)
        val controller = mainScreen(1)
        val main = controller.get()
        tapAgain(main.binding.layoutAction.bottomBarExtract)
        // The nested entry dir/two.txt must keep its folder under fromZip.
        assertFinished(extract(main, "fromZip"))
        assertEquals("one", extracted("fromZip/one.txt").readText())
        assertEquals("two", extracted("fromZip/dir/two.txt").readText())

        select(zip, tar)
        controller.pause().resume()
        // After the pause and resume, the test waits until the screen's selection is the tar alone
        // before extracting again.
        idleUntil { main.selectedItems.singleOrNull()?.path == tar.path }
        tapAgain(main.binding.layoutAction.bottomBarExtract)
        assertFinished(extract(main, "fromTar"))
        assertEquals("three", extracted("fromTar/three.txt").readText())
    }

    @Test
    fun aPasswordZipWithAWrongPasswordAsksAgainAndExtractsWithTheRightOne() {
        select(pack(File(root, "locked.zip"), "secret", File(root, "one.txt").apply { writeText("one") }))
        // A file already in the target folder shows whether a failed attempt touches existing
        // content.
        extracted("locked/old.txt").apply { parentFile!!.mkdirs(); writeText("old") }
        val main = mainScreen(1).get()
        tapAgain(main.binding.layoutAction.bottomBarExtract)
        val processing = extract(main, "locked", pass = "wrong")
        var ask: InputPasswordDialog? = null
        idleUntil { (processing.get().supportFragmentManager.findFragmentByTag(InputPasswordDialog.TAG) as? InputPasswordDialog)?.also { ask = it } != null }
        // The wrong password must leave nothing from the archive written and keep the older file
        // intact.
        assertFalse(extracted("locked/one.txt").exists())
        assertEquals("old", extracted("locked/old.txt").readText())
        ask!!.binding.edtPassword.setText("secret")
        ask!!.binding.btnInputPassword.performClick()
        assertFinished(processing)
        assertEquals("one", extracted("locked/one.txt").readText())
    }

    @Test
    fun aTarGzCanBeChosenForExtraction() {
        // The content is plain text, so the check rests on the name and selection, not on a
        // readable archive.
        select(File(root, "b.tar.gz").apply { writeText("b") })
        val main = mainScreen(1).get()
        assertTrue(main.binding.layoutAction.bottomBarExtract.isEnabled)
    }

    @Test
    fun skipLeavesAnExistingFileAndOverwriteReplacesIt() {
        select(zip("a.zip", "one.txt" to "new"))
        extracted("out/one.txt").apply { parentFile!!.mkdirs(); writeText("old") }
        val controller = mainScreen(1)
        val main = controller.get()
        // Skip runs first and must keep old, then overwrite must write new over the same file.
        for ((mode, expected) in listOf(R.id.btnSkipSettingFiles to "old", R.id.btnOverWithoutPrompt to "new")) {
            controller.pause().resume()
            tapAgain(main.binding.layoutAction.bottomBarExtract)
            assertFinished(extract(main, "out", mode = mode))
            assertEquals(expected, extracted("out/one.txt").readText())
        }
    }

    @Test
    fun anEntryThatLeavesTheFolderIsRefused() {
        // The entry ../x points outside the target folder.
        select(zip("a.zip", "ok.txt" to "ok", "../x" to "x"))
        val main = mainScreen(1).get()
        tapAgain(main.binding.layoutAction.bottomBarExtract)
        val processing = extract(main, "out").get()
        idleUntil { processing.supportFragmentManager.findFragmentByTag(DialogUtils.DIALOG_ERROR.tag) != null }
        // Neither the escaping entry nor the out folder may exist, so nothing, not even ok.txt, is
        // written.
        assertFalse(extracted("x").exists())
        assertFalse(extracted("out").exists())
        val alert = (processing.supportFragmentManager.findFragmentByTag(DialogUtils.DIALOG_ERROR.tag) as DialogFragment).requireDialog()
        (alert as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        // Confirming the error dialog has to close the processing screen.
        assertTrue(processing.isFinishing)
    }
}
