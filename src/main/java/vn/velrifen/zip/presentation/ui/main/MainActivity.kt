/*
 * Runs the main screen: one fragment container, a navigation drawer and a bottom action bar that
 * works on the current file selection. The selection is read from the repository into
 * selectedItems on create, on each resume and on every UpdateLocalEvent, and updateSelectionUi
 * then shows the count and enables extract or rename. Bottom-bar clicks start compress, extract,
 * delete, rename or share flows built from that list, offering names based on the last selected
 * file and date stamps. openArchive lists an archive's entries and opens a listing dialog whose
 * extract choice comes back to showExtractDialog.
 */
package vn.velrifen.zip.presentation.ui.main

import actions.DefaultPasswordHandler
import actions.NavigationOrDialogAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.navigation.NavigationView
import com.telriro.teldeza.TeldeZa
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.get
import timber.log.Timber
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ActivityMainBinding
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.database.FileSelectedEntity
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.filterElementSame
import vn.velrifen.zip.presentation.extension.getFileName
import vn.velrifen.zip.presentation.extension.onDrawerClosed
import vn.velrifen.zip.presentation.extension.shareMultiFile
import vn.velrifen.zip.presentation.extension.showOnce
import vn.velrifen.zip.presentation.ui.base.BaseActivity
import vn.velrifen.zip.presentation.ui.base.BaseCachedViewFragment
import vn.velrifen.zip.presentation.ui.base.FragmentNavigation
import vn.velrifen.zip.presentation.ui.management.ManagementActivity
import vn.velrifen.zip.presentation.ui.processing.ProcessType
import vn.velrifen.zip.presentation.ui.storage.StorageFragment
import vn.velrifen.zip.presentation.widget.dialog.CheckFileSameDialog
import vn.velrifen.zip.presentation.widget.dialog.CompressDialog
import vn.velrifen.zip.presentation.widget.dialog.ConfirmDeleteDialog
import vn.velrifen.zip.presentation.widget.dialog.ExtractDialog
import vn.velrifen.zip.presentation.widget.dialog.ListFileInZipDialog
import vn.velrifen.zip.presentation.widget.dialog.RenameDialog
import vn.velrifen.zip.presentation.widget.rx.OpenListFileInZipEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateLocalEvent
import vn.velrifen.zip.presentation.widget.rx.UpdateMainView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    FragmentNavigation {
    /**
     * Resolved once on first use. SYNCHRONIZED makes concurrent first calls share one instance.
     */
    val repositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<StorageRepository>()
    }
    /**
     * Holds only the current archive listing. openArchive replaces it, and both archive consumers
     * clear it when they finish.
     */
    var loadDisposable: Disposable? = null
    /**
     * Filled by mainFragment() on first call and reused after that.
     */
    var mainFragment: MainFragment? = null
    /**
     * Id of the last drawer item picked, starting at defaultCode until one is chosen.
     */
    var selectedMenuId: Int = defaultCode
    lateinit var binding: ActivityMainBinding
    var isForeground = false
    /**
     * In-memory copy of the repository's selected files. loadItems replaces it wholesale, and the
     * bottom-bar actions read from it.
     */
    val selectedItems = arrayListOf<FileSelectedEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.nvView.setNavigationItemSelectedListener(this)
        binding.drawerLayout.onDrawerClosed(NavigationOrDialogAction(this, 0))
        // Back presses go through handleBack instead of the default pop, so the drawer and folder
        // levels are handled first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBack()
        })
        // Only on a fresh start; after recreation the fragment manager restores the container, and
        // the tag h0 lets mainFragment() find that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, mainFragment(), "h0")
                .commit()
        }

        val bottomBar = binding.layoutAction
        // Click streams and the UpdateLocalEvent listener share compositeDisposable with later
        // loads. Extract gets an empty string, so its names come from the selection rather than an
        // archive path.
        compositeDisposable.addAll(
            binding.iconOpenDrawer.click { closeDrawer() },
            bottomBar.bottomBarCompress.click { checkSameFileBeforeCompress() },
            bottomBar.bottomBarExtract.click { showExtractDialog("") },
            bottomBar.bottomBarDelete.click { showConfirmDelete() },
            bottomBar.bottomBarRename.click { showRenameDialog() },
            bottomBar.bottomBarShare.click { shareMultiFile(selectedItems) },
            bottomBar.btnManagement.click { startActivity(ManagementActivity.createIntent(this)) },
            RxBus.toObservable(UpdateLocalEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadItems() }, ErrorLogger::accept)
        )
        // First selection load; onResume loads again each time the screen comes back.
        loadItems()
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    override fun onDestroy() {
        disposeLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Looked up on every resume, and any item not present in the menu is skipped.
        val menu: Menu = binding.nvView.menu
        val supportItem: MenuItem? = menu.findItem(R.id.nav_customer_support)
        val removeAdsItem: MenuItem? = menu.findItem(R.id.nav_remove_ads)
        val personalizedAdsItem: MenuItem? = menu.findItem(R.id.nav_personalized_ads)
        if (supportItem != null) {
            // The same TeldeZa flag picks the support title here and hides the remove-ads item
            // below when it is true.
            supportItem.setTitle(if (TeldeZa.getInstance().d.h()) getString(R.string.vip_customer_support) else getString(R.string.customer_support))
        }
        if (removeAdsItem != null) {
            removeAdsItem.setVisible(!TeldeZa.getInstance().d.h())
        }
        if (personalizedAdsItem != null) {
            // The personalized-ads item is shown only when this TeldeZa check returns true.
            personalizedAdsItem.setVisible(TeldeZa.getInstance().o.c())
        }
        loadItems()
    }

    override fun onStart() {
        super.onStart()
        compositeDisposable.addAll(
            RxBus.toObservable(UpdateMainView::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Returns to the root before any result folder is pushed, so back from that
                    // folder lands on the main fragment. updateSelectionUi(0) hides the bar,
                    // though selectedItems keeps its contents until the next load.
                    resetFragment()
                    updateSelectionUi(0)
                    // After a compress or an extract, "open file" goes on to the folder that
                    // holds the result.
                    when (it.processType) {
                        ProcessType.COMPRESSING -> pushFragment(
                            StorageFragment.newInstance("${StorageFragment.INTERNAL_STORAGE}/ZipExtractor/Compressed")
                        )
                        ProcessType.EXTRACTING -> pushFragment(StorageFragment.newInstance(StorageFragment.EXTRACTED_PATH))
                        else -> {}
                    }
                }, ErrorLogger::accept),
            RxBus.toObservable(OpenListFileInZipEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DefaultPasswordHandler(this), ErrorLogger)
        )
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Only records the item and closes the drawer; returning true lets the NavigationView mark
        // it as selected.
        selectedMenuId = item.itemId
        closeDrawer()
        return true
    }

    // Opens the start drawer when it is closed and closes it when it is open.
    fun closeDrawer() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    /**
     * Order: an open drawer closes first. Inside a StorageFragment, back climbs folders until the
     * start folder and then pops. Other fragments pop until the back stack is empty, and then the
     * activity finishes.
     */
    fun handleBack() {
        if (binding.drawerLayout.isDrawerOpen(binding.nvView)) {
            closeDrawer()
            return
        }
        val fragment = currentNavFragment
        if (fragment is StorageFragment) {
            // True when the fragment is at the folder it opened on, so leaving it pops the
            // fragment itself.
            if (fragment.isInitFolder()) {
                popFragment()
            } else {
                fragment.backToParentFolder()
            }
        } else {
            if (!isRootFragment) {
                popFragment()
            } else {
                finish()
            }
        }
    }

    /**
     * Lists an archive's entries and shows them in ListFileInZipDialog; an empty path only shows a
     * toast and starts nothing.
     */
    fun openArchive(zipFilePath: String, mimeType: String) {
        if (zipFilePath.isEmpty()) {
            val message = getString(R.string.select_zip_file_again)
            Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
        } else {
            // Kept outside compositeDisposable so disposeLoading can end just this load; each
            // consumer path calls it.
            disposeLoading()
            // There is no subscribeOn here, so the thread the listing runs on is set by the
            // repository's stream; results arrive on the main thread.
            loadDisposable = repositoryLazy.value.getListFileInZip(zipFilePath, mimeType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ArchiveListConsumer(zipFilePath, this),
                    ArchiveErrorConsumer(zipFilePath, this)
                )
        }
    }

    fun mainFragment(): MainFragment {
        // Prefers a fragment already registered under tag h0, so after recreation the restored
        // instance is reused instead of building a second one.
        if (mainFragment == null) {
            val fragment = supportFragmentManager.findFragmentByTag("h0")
            mainFragment =
                fragment as? MainFragment ?: MainFragment.newInstance()
        }
        return mainFragment!!
    }

    fun loadItems() {
        // One-shot read on the io scheduler. Its result replaces selectedItems and then refreshes
        // the bar, and each call adds its subscription to compositeDisposable.
        repositoryLazy.value.getAllFileSelected()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ files ->
                selectedItems.clear()
                // The count passed on is the loaded list's size, matching the list just stored.
                selectedItems.addAll(files)
                updateSelectionUi(files.size)
            }, ErrorLogger::accept)
            .also { compositeDisposable.add(it) }
    }

    /**
     * Does nothing when no load is running; nulling the field means a later call skips the
     * dispose.
     */
    fun disposeLoading() {
        loadDisposable?.dispose()
        loadDisposable = null
    }

    /**
     * Builds the folder names ExtractDialog offers. Blank text comes from the bottom bar: for a
     * last selected file report.zip the names are getFileName(report.zip), that plus _ and the
     * yyyyMMdd stamp, ZE_ plus that stamp, and ZE_ plus the yyyyMMdd_HHmmss stamp. Other text is
     * an archive path from the listing dialog and gives three names.
     */
    fun showExtractDialog(text: String) {
        val zipName: String
        val list = arrayListOf<String>()
        if (text.isBlank()) {
            // With no selection the fixed ZE_1102 name is used instead.
            val taskItem = selectedItems.lastOrNull()
            zipName = taskItem?.fileName ?: "ZE_1102"
            list.add(getFileName(zipName))
            list.add(getFileName(zipName) + "_" + shortStamp())
            list.add("ZE_" + shortStamp())
            list.add("ZE_" + longStamp())
        } else {
            // Only the part after the last slash reaches getFileName, so dir/sub/a.zip gives
            // getFileName(a.zip).
            zipName = getFileName(text.substringAfterLast('/'))
            list.add(zipName)
            list.add("ZE_" + shortStamp())
            list.add("ZE_" + longStamp())
        }
        // ExtractDialog is told whether a StorageFragment is currently shown in the container.
        val isStorageFragment = currentNavFragment is StorageFragment
        val dialog = ExtractDialog.getInstance(list, isStorageFragment)
        dialog.onExtractListener = ExtractStarter(this)
        dialog.show(supportFragmentManager, ExtractDialog.TAG)
    }

    /**
     * An empty filterElementSame result opens compress straight away; otherwise
     * CheckFileSameDialog comes first, and compress opens only when its onOkClick receives true.
     */
    private fun checkSameFileBeforeCompress() {
        if (selectedItems.filterElementSame().isEmpty()) {
            showCompressDialog()
        } else {
            showOnce(supportFragmentManager, CheckFileSameDialog.TAG) {
                CheckFileSameDialog.getInstance().apply {
                    onOkClick = { isNotEmpty -> if (isNotEmpty) showCompressDialog() }
                }
            }
        }
    }

    private fun showCompressDialog() {
        // Same four-name pattern as the bar-opened extract case, with the same fallback when
        // nothing is selected.
        val name = getFileName(selectedItems.lastOrNull()?.fileName ?: "ZE_1102")
        val dialog = CompressDialog.getInstance(
            arrayListOf(name, name + "_" + shortStamp(), "ZE_" + shortStamp(), "ZE_" + longStamp())
        )
        dialog.onCompress = CompressStarter(this, dialog)
        dialog.show(supportFragmentManager, CompressDialog.TAG)
    }

    private fun showConfirmDelete() {
        // With one file the singular string is used and with three the plural one, and the count
        // is put in front of it inside txt_confirm_delete.
        val suffix = if (selectedItems.size == 1) getString(R.string.item) else getString(R.string.items)
        ConfirmDeleteDialog.getInstance(
            getString(R.string.txt_confirm_delete, selectedItems.size.toString() + " " + suffix)
        ).show(supportFragmentManager, ConfirmDeleteDialog.TAG)
    }

    private fun showRenameDialog() {
        // Works on exactly one file. With zero or several selected the click returns here,
        // matching rename being enabled only at size 1; after a rename the selection is reloaded.
        val item = selectedItems.singleOrNull() ?: return
        RenameDialog.getInstance(item).apply {
            setRenameCallback { loadItems() }
        }.show(supportFragmentManager, RenameDialog.getTAG())
    }

    /**
     * Date-only stamp of eight digits. longStamp adds _HHmmss, so its names match only within the
     * same second, while names from shortStamp match all day.
     */
    private fun shortStamp(): String =
        SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(System.currentTimeMillis()))

    private fun longStamp(): String =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date(System.currentTimeMillis()))

    /**
     * size is only the displayed count. The extract check below reads selectedItems, so callers
     * pass the list's size, except after a finished task, where 0 hides the bar.
     */
    fun updateSelectionUi(size: Int) {
        val suffix =
            if (size == 1) getString(R.string.item) else getString(R.string.items)
        binding.layoutAction.tvNumberItemSelected.text =
            String.format(
                "%s %s %s",
                getString(R.string.text_selected), size.toString(), suffix
            )
        // True only with exactly one selection whose lowercased name ends with a listed suffix.
        val allSupported = selectedItems.all { task ->
            task.fileName.lowercase()
                .let {
                    // Matches by suffix on the lowercased name with no dot needed: Archive.TAR.GZ
                    // passes as archive.tar.gz, and a name that merely ends in zip passes too.
                    it.endsWith("zip") ||
                            it.endsWith("jar") ||
                            it.endsWith("tar") ||
                            it.endsWith("rar") ||
                            it.endsWith("tar.gz") ||
                            it.endsWith("tgz") ||
                            it.endsWith("7z") ||
                            it.endsWith("tar.bz2") ||
                            it.endsWith("tbz") ||
                            it.endsWith("tar.xz") ||
                            it.endsWith("tar.lzma") ||
                            it.endsWith("wim")
                }
        } && size == 1
        // Extract needs exactly one supported archive; rename needs exactly one of any kind.
        binding.layoutAction.bottomBarExtract.setEnable(allSupported)
        binding.layoutAction.bottomBarRename.setEnable(size == 1)
        // An empty selection hides the whole action bar instead of showing a zero count.
        if (size == 0) {
            binding.layoutAction.root.visibility = View.GONE
        } else {
            binding.layoutAction.root.visibility = View.VISIBLE
        }
    }

    private fun resetFragment() {
        popAllToRootFragment()
    }

    /**
     * Each push replaces the container's fragment and adds a back-stack entry, which
     * isRootFragment counts and popFragment undoes.
     */
    override fun pushFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * tabIndex is ignored because there is one container and one stack.
     */
    override fun pushFragment(tabIndex: Int, fragment: Fragment) {
        pushFragment(fragment)
    }

    /**
     * No back-stack entry is added, so back does not return to the replaced fragment.
     */
    override fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    override fun popFragment() {
        supportFragmentManager.popBackStack()
    }

    /**
     * tabIndex is ignored here too, and every entry is popped.
     */
    override fun popToRootFragment(tabIndex: Int?) {
        popAllToRootFragment()
    }

    override fun popAllToRootFragment() {
        // A null name with INCLUSIVE pops every entry, leaving the fragment committed in onCreate
        // under h0.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Left empty, so a root fragment reporting its creation triggers nothing here.
     */
    override fun onActivityCreated(rootFragment: Fragment) {
    }

    /**
     * Root means no back-stack entries, so only the fragment committed without the back stack is
     * showing.
     */
    override val isRootFragment: Boolean
        get() = supportFragmentManager.backStackEntryCount == 0

    /**
     * Null when the shown fragment is not a BaseCachedViewFragment; handleBack then treats it like
     * any non-storage fragment.
     */
    override val currentNavFragment: BaseCachedViewFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? BaseCachedViewFragment

    /**
     * Error side of openArchive; it keeps the path so the log entry names the archive.
     */
    class ArchiveErrorConsumer(
        private val path: String,
        mainActivity: MainActivity,
    ) : Consumer<Throwable> {
        private val activity: MainActivity

        init {
            activity = mainActivity
        }

        /**
         * The load ends before the error is logged.
         */
        override fun accept(throwable: Throwable) {
            activity.disposeLoading()
            Timber.e(throwable, path)
        }
    }

    /**
     * Success side of openArchive; each path ends the load once it is done.
     */
    class ArchiveListConsumer(
        private val path: String,
        mainActivity: MainActivity,
    ) : Consumer<List<FileInZip>> {
        private val activity: MainActivity

        init {
            activity = mainActivity
        }

        override fun accept(list: List<FileInZip>) {
            // An empty listing shows a toast and ends the load, and no dialog opens.
            if (list.isEmpty()) {
                val message = activity.getString(R.string.unzip_to_see_info)
                Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT).show()
                activity.disposeLoading()
                return
            }
            val supportFragmentManager = activity.supportFragmentManager
            // Skips showing when a listing dialog with this tag already exists, so repeated opens
            // do not stack dialogs; the load still ends below.
            if (supportFragmentManager.findFragmentByTag(ListFileInZipDialog.TAG) == null) {
                // The entries are copied into a new ArrayList for getInstance.
                val dialog = ListFileInZipDialog.getInstance(path, ArrayList(list))
                // An extract choice in the listing comes back with an archive path, which
                // showExtractDialog turns into names.
                dialog.extractListener = { activity.showExtractDialog(it) }
                dialog.show(supportFragmentManager, ListFileInZipDialog.TAG)
            }
            activity.disposeLoading()
        }
    }

    /**
     * Shared error sink for the bus and load subscriptions; it only logs.
     */
    object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    companion object {
        /**
         * Starting value of selectedMenuId before any drawer item is chosen.
         */
        const val defaultCode: Int = 0

        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

        /**
         * Coming from the permission screen, the main screen starts a task of its own.
         */
        fun createIntent(context: Context, isClearTask: Boolean): Intent =
            createIntent(context).apply {
                // Together these flags drop the existing task and start MainActivity at the root
                // of a new one.
                if (isClearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
    }
}
