/*
 * Runs the compress flow end to end under Robolectric. Files written under the storage root are
 * selected, and the compress helper taps the main screen's Compress button, fills the
 * CompressDialog and confirms it. Each test then follows the run through the processing screen and
 * checks one of several outcomes: the archive read back from ZipExtractor/Compressed, a dialog
 * that blocks or redirects the flow, or the notification left when the work moves to the
 * background. setUp must run before any file is made, because every path resolves against root.
 * tearDown stops Koin and resets app state so the next test starts fresh.
 */
package vn.velrifen.zip

import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vn.velrifen.zip.data.helper.AppPreference
import vn.velrifen.zip.presentation.extension.openFileCommon
import vn.velrifen.zip.presentation.ui.main.FileInZip
import vn.velrifen.zip.presentation.ui.main.MainActivity
import vn.velrifen.zip.presentation.ui.processing.CongratulationActivity
import vn.velrifen.zip.presentation.ui.processing.ProcessingActivity
import vn.velrifen.zip.presentation.ui.storage.StorageFragment
import vn.velrifen.zip.presentation.widget.Constants
import vn.velrifen.zip.presentation.widget.dialog.CheckFileSameDialog
import vn.velrifen.zip.presentation.widget.dialog.CompressDialog
import vn.velrifen.zip.presentation.widget.dialog.InputPasswordDialog
import vn.velrifen.zip.presentation.widget.dialog.ListFileInZipDialog
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateProgress
import java.io.File
import java.util.concurrent.Semaphore
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class CompressTest {

    /**
     * Storage root returned by grantStorageAccess in setUp. Every file and archive path in these
     * tests is resolved against it.
     */
    private lateinit var root: File

    @Before
    fun setUp() {
        root = grantStorageAccess()
    }

    @After
    fun tearDown() {
        // Koin's global context is process-wide, so it is stopped here before the app state is
        // reset for the next test.
        stopKoin()
        resetAppState()
    }

    /**
     * Each file's contents are its own relative path, so every file is non-empty and different
     * from the others.
     */
    private fun file(path: String) = File(root, path).apply {
        // parentFile cannot be null here, because the path is always resolved under root.
        parentFile!!.mkdirs()
        writeText(path)
    }

    /** Taps Compress and fills and confirms the compress dialog; returns that dialog. */
    private fun compress(main: MainActivity, name: String, format: Int, pass: String = ""): Dialog {
        tapAgain(main.binding.layoutAction.bottomBarCompress)
        // The dialog must be registered under CompressDialog.TAG as soon as the tap returns. If no
        // fragment is registered, the cast fails and the test stops here.
        val dialog = (main.supportFragmentManager.findFragmentByTag(CompressDialog.TAG) as DialogFragment).requireDialog()
        dialog.findViewById<EditText>(R.id.edtFileName).setText(name)
        dialog.findViewById<EditText>(R.id.edtPassword).setText(pass)
        // format is the id of a radio button in the dialog. In these tests btnZip produces .zip,
        // btnRar4x produces .7z and btnRar produces .tar.
        dialog.findViewById<RadioButton>(format).isChecked = true
        // The name and password are typed before the click, so the dialog reads them when Compress
        // is confirmed.
        dialog.findViewById<View>(R.id.btnCompress).performClick()
        return dialog
    }

    /**
     * compressed("") gives the Compressed folder itself, which the back-to-home check compares
     * against.
     */
    private fun compressed(name: String) = File(root, "ZipExtractor/Compressed/$name")

    @Test
    fun compressingTwoSelectedFilesMakesZip7zAndTarArchivesNumberingARepeatedName() {
        select(file("a.txt"), file("b.txt"))
        val controller = mainScreen(2)
        val main = controller.get()
        lateinit var processing: ActivityController<ProcessingActivity>
        lateinit var result: Intent
        // There are four rounds. The last one repeats zip with the same name "pack" while pack.zip
        // already exists, so the expected output becomes "pack 1.zip".
        for ((format, archive) in listOf(
            R.id.btnZip to "pack.zip", R.id.btnRar4x to "pack.7z", R.id.btnRar to "pack.tar", R.id.btnZip to "pack 1.zip"
        )) {
            // The main screen is paused and resumed between rounds, so each compress starts from a
            // freshly resumed activity.
            controller.pause().resume()
            compress(main, "pack", format)
            processing = processingScreen(main)
            // processing and result are overwritten on every round, so the assertions after the
            // loop describe only the last run, the one that makes "pack 1.zip".
            result = assertFinished(processing)
            // Entries are read back with the zeearchiver Archive and sorted, so the order they
            // were stored in the archive does not matter.
            val entries = com.mg.zeearchiver.Archive().getArchiveItemsList(compressed(archive).path)
            assertEquals(listOf("a.txt", "b.txt"), entries.map { it.itemPath }.sorted())
        }
        // Two selected files, so the title ends at (2/2). The file shown in progress is the last
        // one, b.txt.
        assertEquals("Compressing (2/2)", processing.get().findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("b.txt", processing.get().findViewById<TextView>(R.id.tvFileNameProcessing).text.toString())
        assertEquals(100, processing.get().findViewById<ProgressBar>(R.id.prgProcessing).progress)
        assertEquals("100%", processing.get().findViewById<TextView>(R.id.tvCurrentProgress).text.toString())

        val congratulation = Robolectric.buildActivity(CongratulationActivity::class.java, result).setup().get()
        // The check passes if any broadcast carries the file URI of the newest archive.
        assertTrue(shadowOf(app).broadcastIntents.any { it.data == Uri.fromFile(compressed("pack 1.zip")) })
        congratulation.findViewById<View>(R.id.btnBackToHome).performClick()
        // Navigation back to the storage list is asynchronous, so the test polls until the
        // fragment is current.
        idleUntil { main.currentNavFragment is StorageFragment }
        // The storage list must open on the Compressed folder, passed under ARGS_INIT_FOLDER.
        assertEquals(compressed("").path, main.currentNavFragment!!.requireArguments().getString("ARGS_INIT_FOLDER"))
    }

    @Test
    fun aZipCompressedWithAPasswordListsItsNamesButAsksForThePasswordToExtract() {
        select(file("a.txt"), file("b.txt"))
        val controller = mainScreen(2)
        val main = controller.get()
        compress(main, "locked", R.id.btnZip, pass = "secret")
        // Finishing the run also opens the congratulation screen, built from the processing
        // screen's result intent.
        Robolectric.buildActivity(CongratulationActivity::class.java, assertFinished(processingScreen(main))).setup()
        controller.pause().resume()
        // The selection is cleared in the background after compression, so the test waits for it
        // to empty before opening the archive.
        idleUntil { main.selectedItems.isEmpty() }

        main.openFileCommon(compressed("locked.zip").path)
        var listing: ListFileInZipDialog? = null
        // While polling, the ListFileInZipDialog that was found is captured into listing for the
        // steps below.
        idleUntil { (main.supportFragmentManager.findFragmentByTag(ListFileInZipDialog.TAG) as? ListFileInZipDialog)?.also { listing = it } != null }
        // Names are listed without the password, because ZIP encryption covers entry data and not
        // entry names.
        val names = listing!!.requireArguments().getParcelableArrayList<FileInZip>(ListFileInZipDialog.ARGS_LIST)!!.map { it.itemPath }
        assertEquals(listOf("a.txt", "b.txt"), names.sorted())
        listing!!.requireView().findViewById<View>(R.id.btnExtract).performClick()
        idleMain()
        val processing = extract(main, "locked").get()
        // Extracting the locked archive must stop at the InputPasswordDialog on the processing
        // screen.
        idleUntil { processing.supportFragmentManager.findFragmentByTag(InputPasswordDialog.TAG) != null }
        // No file may be written before the password is given.
        assertFalse(File(root, "ZipExtractor/Extracted/locked/a.txt").exists())
    }

    @Test
    fun theSameNameDialogListsTheSameNamedFilesAndRemovingOneUnselectsIt() {
        val first = file("one/a.txt")
        // Two files share the name a.txt in different folders; b.txt has no clash.
        select(first, file("two/a.txt"), file("b.txt"))
        val main = mainScreen(3).get()
        // Because of the clash, Compress shows CheckFileSameDialog instead of CompressDialog.
        tapAgain(main.binding.layoutAction.bottomBarCompress)
        val dialog = main.supportFragmentManager.findFragmentByTag(CheckFileSameDialog.TAG) as CheckFileSameDialog
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerFile)
        val ok = dialog.requireView().findViewById<View>(R.id.btnCompress)
        // Only the two clashing files are listed; b.txt is not.
        idleUntil { rows.adapter!!.itemCount == 2 }
        // Robolectric lays nothing out by itself. The rows exist as child views only after measure
        // and layout, and a 1000 px box fits both.
        rows.measure(0, 0)
        rows.layout(0, 0, 1000, 1000)
        val paths = (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvPath).text.toString() }
        // Each path is shown as ".../" followed by its parent folder and name.
        assertEquals(listOf(".../one/a.txt", ".../two/a.txt"), paths)
        // Confirm stays disabled while a clash remains.
        assertFalse(ok.isEnabled)

        // Removing a row deselects that file in the main screen's selection.
        rows.getChildAt(0).findViewById<View>(R.id.iconRemove).performClick()
        idleUntil { main.selectedItems.size == 2 }
        assertFalse(main.selectedItems.any { it.path == first.path })
        // Once one a.txt is removed, the other no longer clashes, so the list empties completely
        // and confirm becomes enabled.
        idleUntil { rows.adapter!!.itemCount == 0 }
        assertTrue(ok.isEnabled)
        ok.performClick()
        idleMain()
        // Confirming the clash dialog moves on to the normal CompressDialog.
        assertTrue(main.supportFragmentManager.findFragmentByTag(CompressDialog.TAG) != null)
    }

    @Test
    fun aNonAsciiPasswordIsRefusedForZipOnly() {
        select(file("a.txt"))
        val main = mainScreen(1).get()
        // The ä makes the password non-ASCII.
        val dialog = compress(main, "pack", R.id.btnZip, pass = "pässword")
        assertEquals(app.getString(R.string.pass_not_ascii), ShadowToast.getTextOfLatestToast())
        // After the refusal no processing screen is started.
        assertNull(shadowOf(main).nextStartedActivity)
        // The same password is accepted once 7z is chosen, so the refusal applies to zip only.
        dialog.findViewById<RadioButton>(R.id.btnRar4x).isChecked = true
        tapAgain(dialog.findViewById(R.id.btnCompress))
        assertNotNull(startedBy(main))
    }

    @Test
    fun runningInBackgroundPostsTheNotificationWhoseCancelStopsTheWork() {
        // 8 shl 20 is 8,388,608 random bytes. That is large enough for the run to report progress
        // before it ends. The seed keeps the contents the same on every run.
        select(File(root, "big.bin").apply { writeBytes(Random(1).nextBytes(8 shl 20)) })
        val main = mainScreen(1).get()
        val progressed = Semaphore(0)
        val goOn = Semaphore(0)
        // Each UpdateProgress event releases progressed and then blocks the emitting thread on
        // goOn. The test can therefore hold the work at a known point until it releases a permit.
        val gate = RxBus.toObservable(UpdateProgress::class.java).subscribe {
            progressed.release()
            goOn.acquire()
        }
        try {
            compress(main, "big", R.id.btnZip)
            val processing = processingScreen(main).get()
            idleUntil { progressed.tryAcquire() }
            // Running in the background must finish the processing screen and set the
            // runInBackground preference.
            tapAgain(processing.findViewById(R.id.btnRunBackground))
            assertTrue(processing.isFinishing)
            assertTrue(AppPreference(app).runInBackground)
            // One permit lets the held event through. The next event proves the work continued
            // after the screen finished.
            goOn.release()
            idleUntil { progressed.tryAcquire() }

            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            val notification = notifications.allNotifications.single()
            assertEquals(Constants.CHANNEL_ID, notification.channelId)
            // bigContentView is a RemoteViews. Applying it inflates real views, so the cancel
            // button can be clicked.
            val view = notification.bigContentView.apply(app, FrameLayout(app))
            view.findViewById<View>(R.id.btnCancel).performClick()
            idleMain()
            // Many permits are released so that no later progress event blocks the worker while
            // cancellation completes.
            goOn.release(1000)
            idleUntil { notifications.allNotifications.isEmpty() }
            assertFalse(AppPreference(app).runInBackground)
            // A cancelled run must leave no archive behind.
            assertFalse(compressed("big.zip").exists())
        } finally {
            // Runs even when an assertion fails, so the worker thread is never left blocked on
            // goOn.
            gate.dispose()
            goOn.release(1000)
        }
    }
}
