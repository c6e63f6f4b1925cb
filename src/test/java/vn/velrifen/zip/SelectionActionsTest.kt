/*
 * Tests here put files under the storage root and mark them selected directly through the
 * StorageRepository from Koin. They then open the main screen and wait until it has loaded the
 * same number of selected items. Actions are driven through the bottom bar, and their effects are
 * checked on disk and by reading the selection back from the repository. Both the repository
 * lookup and the files depend on setUp, and tearDown stops Koin.
 */
package vn.velrifen.zip

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.management.ManagementActivity
import vn.velrifen.zip.presentation.ui.processing.CongratulationActivity
import vn.velrifen.zip.presentation.ui.processing.ProcessingActivity
import vn.velrifen.zip.presentation.widget.dialog.ConfirmDeleteDialog
import vn.velrifen.zip.presentation.widget.dialog.RenameDialog
import vn.velrifen.zip.presentation.widget.dialog.toEntity
import java.io.File

/** The bottom bar's delete, rename and share, and the selection management screen. */
@RunWith(RobolectricTestRunner::class)
class SelectionActionsTest {
    private lateinit var root: File
    /**
     * A getter that resolves from Koin on every use, so it works only while Koin is running.
     */
    private val repository: StorageRepository get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        root = grantStorageAccess()
    }

    @After
    fun tearDown() {
        stopKoin()
        resetAppState()
    }

    /** Makes the files in the storage root and selects them as a list's checkbox does. */
    private fun select(vararg names: String): List<File> = names.map { name ->
        File(root, name).apply { writeText(name) }.also { repository.updateLocal(it.path.toEntity()) }
    }

    /**
     * blockingGet waits on the test thread for the stored selection.
     */
    private fun selected(): List<FileSelectedEntity> = repository.getAllFileSelected().blockingGet()

    /** The main screen once it has read the selection from the background. */
    private fun openMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The count is read before waiting, because the main screen loads the selection in the
        // background.
        val count = selected().size
        idleUntil { main.selectedItems.size == count }
        return main
    }

    @Test
    fun deleteRemovesSelectedFilesAndEmptiesSelection() {
        val files = select("a.txt", "b.txt")
        val main = openMain()

        main.binding.layoutAction.bottomBarDelete.performClick()
        idleMain()
        val confirm = main.supportFragmentManager.findFragmentByTag(ConfirmDeleteDialog.TAG) as ConfirmDeleteDialog
        // The confirm message counts the selected files.
        assertTrue(confirm.dialog!!.findViewById<TextView>(R.id.lbl_delete_message).text.contains("2 items"))
        confirm.dialog!!.findViewById<View>(R.id.btn_delete).performClick()
        // Builds the processing screen from the intent the confirm started.
        val processing = Robolectric
            .buildActivity(ProcessingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        var result: Intent? = null
        // Captures the first activity the processing screen starts, once it has started one.
        idleUntil { shadowOf(processing).nextStartedActivity?.also { result = it } != null }
        assertEquals(CongratulationActivity::class.java.name, result?.component?.className)
        assertTrue(files.none { it.exists() })
        // Deleted files are also dropped from the selection.
        assertTrue(selected().isEmpty())
    }

    private fun openRenameDialog(): RenameDialog {
        val main = openMain()
        main.binding.layoutAction.bottomBarRename.performClick()
        idleMain()
        // RenameDialog exposes its tag through getTAG().
        return main.supportFragmentManager.findFragmentByTag(RenameDialog.getTAG()) as RenameDialog
    }

    @Test
    fun renameKeepsExtensionAndFolderAndTheRowFollows() {
        // select does not create folders, so docs must exist first.
        File(root, "docs").mkdir()
        select("docs/a.txt")
        val dialog = openRenameDialog().dialog!!
        val name = dialog.findViewById<TextView>(R.id.edtFileName)
        // The name field is filled without the extension.
        assertEquals("a", name.text.toString())

        name.text = "b"
        dialog.findViewById<View>(R.id.btnRename).performClick()
        idleMain()

        assertFalse(File(root, "docs/a.txt").exists())
        // The old contents prove the same file was moved rather than recreated, and the folder and
        // extension are kept.
        assertEquals("docs/a.txt", File(root, "docs/b.txt").readText())
        val row = selected().single()
        assertEquals(File(root, "docs/b.txt").path, row.path)
        // The selection row's path and file name both follow the rename.
        assertEquals("b.txt", row.fileName)
        assertEquals(app.getString(R.string.txt_rename_success), ShadowToast.getTextOfLatestToast())
    }

    /** Types [name] into the rename dialog and taps Rename; returns the dialog. */
    private fun renameTo(name: String): Dialog = openRenameDialog().dialog!!.apply {
        findViewById<TextView>(R.id.edtFileName).text = name
        findViewById<View>(R.id.btnRename).performClick()
        idleMain()
    }

    @Test
    fun renameOfAFileWithoutExtensionAddsNoDot() {
        // A file with no extension, so the new name must get no trailing dot.
        select("notes")
        renameTo("memo")

        // The renamed file keeps its contents, the original name.
        assertEquals("notes", File(root, "memo").readText())
        assertEquals(File(root, "memo").path, selected().single().path)
    }

    @Test
    fun renameRefusesAnEmptyName() {
        select("a.txt")
        // A blank name.
        val dialog = renameTo("  ")

        // A blank name shows the not-empty label, keeps the dialog open and leaves the file
        // untouched.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.lbl_not_empty).visibility)
        assertTrue(dialog.isShowing)
        assertTrue(File(root, "a.txt").exists())
    }

    @Test
    fun shareSendsOneIntentWithBothFiles() {
        select("a.txt", "b.txt")
        val main = openMain()
        main.binding.layoutAction.bottomBarShare.performClick()

        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // A second poll returns null, so both files went into one intent.
        assertEquals(null, shadowOf(main).nextStartedActivity)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        @Suppress("DEPRECATION")
        val uris = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(2, uris.size)
        // Both files are shared as content URIs from the app's FileProvider authority, not as file
        // paths.
        assertTrue(uris.all { it.scheme == "content" && it.authority == "${BuildConfig.APPLICATION_ID}.provider" })
        // Each URI ends with the file's name; the names are sorted because their order is not
        // fixed.
        assertEquals(listOf("a.txt", "b.txt"), uris.map { it.lastPathSegment }.sorted())
    }

    @Test
    fun managementListsRemovesAndDeselectsAll() {
        select("a.txt", "b.txt", "c.txt")
        val main = openMain()
        main.binding.layoutAction.btnManagement.performClick()
        val screen = Robolectric
            .buildActivity(ManagementActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.rcvManagement)
        idleUntil { list.adapter!!.itemCount == 3 }
        val count = screen.findViewById<TextView>(R.id.tvNumberItemSelected)
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Selected 3 items", count.text.toString())

        // Removing a row drops that file from the stored selection as well as from the list.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iconRemove).performClick()
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(2, selected().size)

        // Deselect All empties both the list and the stored selection, and resets the count to 0.
        screen.findViewById<View>(R.id.btnDeselectAll).performClick()
        idleUntil { list.adapter!!.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals("Selected 0 items", count.text.toString())
        assertTrue(selected().isEmpty())

        screen.findViewById<View>(R.id.btnBack).performClick()
        // Back only finishes the management screen.
        assertTrue(screen.isFinishing)
    }
}
