package vn.velrifen.zip.presentation.ui.main

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.view.GravityCompat
import archivecache.ArchiveCache
import app.extract.BaseFragment
import app.extract.FragmentStackActivity
import callbacks.Consumer
import com.applovin.impl.xb_2
import com.google.android.material.navigation.NavigationView
import com.google.gson.internal.l_2
import com.telriro.teldeza.TeldeZa
import databinding.ActivityMainBinding
import di.ComponentScopes
import app.archive.passworddialog.ExtractDialogFragment
import dialogs.ListFileInZipDialog
import disposal.DisposeUtils
import app.event.PathItem
import app.event.PayloadEvent
import app.event.ResetEvent
import filename.FileNameUtils
import hn.tools.zip.data.ArchiveItemsList
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import listactions.FileListActions
import logging.AppLogger
import mainscreen.ArchiveReloadHandler
import mainscreen.ArchiveReloadMapper
import actions.DefaultPasswordHandler
import actions.ExtractStarter
import actions.MainFragment
import actions.ZipFileEntry
import naming.ZipNameChecker
import observers.ConsumerObserver
import reload.ReloadListener
import reload.ReloadRequest
import repository.FileRepository
import results.ArchiveResult
import rxutil.ObservableUtils
import app.selectedfiles.FileSelectedEntity
import singles.SingleTransform
import storage.browser.StorageFragment
import app.util2.TimeFormatter
import uithread.MainThreadScheduler
import workers.WorkSchedulers

class MainActivity : FragmentStackActivity(), NavigationView.OnNavigationItemSelectedListener,
    ReloadListener {
    /**
     * Resolved once on first use from this activity's scope. SYNCHRONIZED makes concurrent first
     * calls share one instance.
     */
    val repositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ComponentScopes.scopeOf(this).get<FileRepository>(FileRepository::class, null, null)
    }
    var loadDisposable: ConsumerObserver<*>? = null
    var mainFragment: MainFragment? = null
    var selectedMenuId: Int = defaultCode
    lateinit var binding: ActivityMainBinding
    var isForeground = false
    val selectedItems = arrayListOf<FileSelectedEntity>()

    external override fun onCreate(savedInstanceState: Bundle?)

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    override fun onResume() {
        super.onResume()
        val menu: Menu = binding.navigationView.menu
        val supportItem: MenuItem? = menu.findItem(R.id.nav_customer_support)
        val removeAdsItem: MenuItem? = menu.findItem(R.id.nav_remove_ads)
        val personalizedAdsItem: MenuItem? = menu.findItem(R.id.nav_personalized_ads)
        // Menu items may be missing from the menu, so each is null-checked. Running on every
        // resume keeps titles and visibility current after returning.
        if (supportItem != null) {
            supportItem.setTitle(if (TeldeZa.getInstance().d.h()) getString(R.string.vip_customer_support) else getString(R.string.customer_support))
        }
        if (removeAdsItem != null) {
            removeAdsItem.setVisible(!TeldeZa.getInstance().d.h())
        }
        if (personalizedAdsItem != null) {
            personalizedAdsItem.setVisible(TeldeZa.getInstance().o.c())
        }
    }

    override fun onStart() {
        super.onStart()
        disposables.addAll(
            ObservableUtils.onEvent(ResetEvent::class.java) { resetFragment() },
            ObservableUtils.onEvent(PayloadEvent::class.java) {
                // Opening home resets the fragment and hides the selection bar. selectedItems is
                // left as is, but a size of 0 disables both actions.
                if (it.isOpenHome()) {
                    resetFragment()
                    updateSelectionUi(0)
                } else if (!it.type.isNullOrEmpty()) {
                    showExtractDialog(it.text)
                }
            })
        disposables.add(
            ObservableUtils.onEvent(
                PathItem::class.java, DefaultPasswordHandler(
                    this@MainActivity
                )
            )
        )
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The drawer toggles here, so an open drawer closes after a selection.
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

    override fun onRequestReload(reloadRequest: ReloadRequest?) {
        reloadContent(null, null)
    }

    /**
     * The order matters: an open drawer closes first, then the storage browser climbs toward its
     * root, then the stack pops, and only at the root does the default back run.
     */
    override fun handleBack() {
        if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            closeDrawer()
            return
        }
        if (stackNavigator?.topFragment() is StorageFragment) {
            val fragment = currentFragment
            // At the root directory, back leaves the browser; anywhere else it moves up one
            // directory.
            if (fragment != null && fragment.navigationState().currentDirectory().equals(fragment.rootDirectory)) {
                super.handleBack()
            } else {
                val storageFragment = currentFragment
                storageFragment?.goBack()
            }
        } else {
            if (stackNavigator?.isAtRoot() == false) {
                popFragment()
            } else {
                // A missing navigator also falls through to the default back.
                if (stackNavigator?.isAtRoot() ?: true) {
                    super.handleBack()
                }
            }
        }
    }

    fun openArchive(zipFilePath: String, password: String?) {
        if (zipFilePath.isEmpty()) {
            val message = getString(R.string.select_zip_file_again)
            // The previous toast is cancelled before the new one replaces it, so repeated messages
            // do not queue up one after another.
            l_2.a?.cancel()
            l_2.a = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
            l_2.a?.show()
        } else {
            val source = repositoryLazy.value.listArchive(zipFilePath, password)
                .observeOn(MainThreadScheduler.get())
            val observer = ConsumerObserver(
                ArchiveListConsumer(
                    zipFilePath,
                    this
                ), ArchiveErrorConsumer(
                    zipFilePath, this
                )
            )
            source.subscribe(observer)
            // Kept outside disposables so disposeLoading can end just this load; each consumer
            // path calls it except the retry path.
            loadDisposable = observer
        }

    }

    fun mainFragment(): MainFragment {
        if (mainFragment == null) {
            // Reuses a fragment already registered under this tag, such as one restored after
            // recreation, instead of adding a second.
            val fragment = supportFragmentManager.findFragmentByTag("h0")
            mainFragment =
                fragment as? MainFragment ?: MainFragment()
        }
        return mainFragment!!
    }


    fun loadItems() {
        val source = repositoryLazy.value.selectedFiles()
            .subscribeOn(WorkSchedulers.background)
            .observeOn(MainThreadScheduler.get())
        val observer = ConsumerObserver(
            Consumer<List<FileSelectedEntity>> { files ->
                selectedItems.clear()
                selectedItems.addAll(files)
                updateSelectionUi(files.size)
            }, ErrorLogger
        )
        source.subscribe(observer)
        // Tied to the activity's disposables, so it ends with them.
        disposables.add(observer)
    }

    fun disposeLoading() {
        // Clearing the field afterwards makes repeated calls harmless.
        if (loadDisposable != null) {
            DisposeUtils.dispose(loadDisposable)
        }
        loadDisposable = null
    }

    fun showExtractDialog(text: String) {
        val zipName: String
        val list = arrayListOf<String>()
        if (text.isBlank()) {
            val taskItem = selectedItems.lastOrNull()
            // The fallback name is used when nothing is selected or the last item has no name.
            zipName = taskItem?.name ?: "ZE_1102"
            if (ZipNameChecker.isValid(zipName)) {
                list.add(FileNameUtils.baseName(zipName))
                list.add(
                    FileNameUtils.baseName(zipName)
                            + "_" + TimeFormatter.shortStamp(System.currentTimeMillis())
                )
            }
            // The two ZE_ hints are always added last. Blank text gives up to four hints, other
            // text up to three.
            list.add("ZE_" + "${TimeFormatter.shortStamp(System.currentTimeMillis())}")
            list.add("ZE_" + "${TimeFormatter.longStamp(System.currentTimeMillis())}")
        } else {
            val fileName = Uri.parse(text).lastPathSegment
            zipName = if (fileName != null) {
                fileName.split(".").lastOrNull() ?: "ZE_1102"
            } else {
                "ZE_1102"
            }
            if (ZipNameChecker.isValid(zipName)) {
                list.add(zipName)
            }
            list.add("ZE_" + "${TimeFormatter.shortStamp(System.currentTimeMillis())}")
            list.add("ZE_" + "${TimeFormatter.longStamp(System.currentTimeMillis())}")
        }
        // Tells the dialog whether the storage browser is on top.
        val isStorageFragment = stackNavigator?.topFragment() is StorageFragment
        val dialog = ExtractDialogFragment()
        val bundle = Bundle()
        bundle.putStringArrayList("ARGS_LIST_HINT", list)
        bundle.putBoolean("ARGS_IS_STORAGE", isStorageFragment)
        dialog.setArguments(bundle)
        dialog.onExtract = ExtractStarter(this)
        dialog.show(supportFragmentManager, "ExtractDialog")
    }

    fun updateSelectionUi(size: Int) {
        // Only a count of exactly one is singular, so zero uses the plural.
        val suffix =
            if (size == 1) getString(R.string.item) else getString(R.string.items)
        // The format joins the label, the count and the suffix with single spaces.
        binding.selectionBar.selectedCountText.text =
            String.format(
                "%s %s %s",
                getString(R.string.text_selected), size.toString(), suffix
            )
        // True only with exactly one selection whose text after the last dot (the whole name if no
        // dot), lowercased, ends with a listed suffix. A null name counts as unsupported.
        val allSupported = selectedItems.all { task ->
            task.name?.let { name -> name.substring(name.lastIndexOf('.') + 1, name.length).lowercase() }
                ?.let {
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
                } ?: false
        } && size == 1
        // Extract needs exactly one supported archive; the single-item action needs exactly one of
        // any kind.
        binding.selectionBar.extractAction.setEnable(allSupported)
        binding.selectionBar.singleItemAction.setEnable(size == 1)
        // With nothing selected the bar is hidden entirely.
        if (size == 0) {
            binding.selectionBar.layoutRoot.visibility = View.GONE
        } else {
            binding.selectionBar.layoutRoot.visibility = View.VISIBLE
        }
    }

    class ArchiveErrorConsumer(
        private val path: String,
        mainActivity: MainActivity,
    ) : Consumer<Throwable> {
        private val activity: MainActivity

        init {
            activity = mainActivity
        }

        /**
         * The files are reloaded and the load ended before the error is logged.
         */
        override fun accept(throwable: Throwable) {
            loadArchiveItems(path, activity)
            activity.disposeLoading()
            AppLogger.instance.logError(throwable)
        }
    }

    class ArchiveListConsumer(
        private val path: String,
        mainActivity: MainActivity,
    ) : Consumer<ArchiveResult<List<ArchiveItemsList.ArchiveItem>>> {
        private val activity: MainActivity

        init {
            activity = mainActivity
        }

        override fun accept(archiveResult: ArchiveResult<List<ArchiveItemsList.ArchiveItem>>) {
            if (archiveResult.shouldRetry) {
                // A retry result only reposts work 100 ms later on the main looper and returns;
                // loadDisposable is left in place, unlike every other path here.
                Handler(Looper.getMainLooper()).postDelayed(xb_2(path, activity), 100L)
                return
            }
            val list = archiveResult.items
            val arrayList = list.map { next ->
                ZipFileEntry(
                    next.itemPath,
                    next.itemDateTime,
                    next.itemUnPackedSize,
                    next.itemPackedSize,
                    next.isFolder
                )
            }
            // An empty listing shows a toast, reloads the files and ends the load, and no dialog
            // opens.
            if (arrayList.isEmpty()) {
                val message = activity.getString(R.string.unzip_to_see_info)
                l_2.a?.cancel()
                l_2.a = Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT)
                l_2.a?.show()
                loadArchiveItems(path, activity)
                activity.disposeLoading()
                return
            }
            // The cache holds the path and entries of the archive most recently listed with
            // entries.
            ArchiveCache.archivePath = path
            ArchiveCache.entries = arrayList
            val supportFragmentManager = activity.supportFragmentManager
            // Skips showing when a dialog with this tag already exists, so repeated results don't
            // stack copies.
            if (supportFragmentManager.findFragmentByTag("ListFileInZipDialog") == null) {
                val dialog = ListFileInZipDialog()
                val bundle = Bundle()
                bundle.putString("ARGS_PATH", path)
                dialog.setArguments(bundle)
                dialog.listener = FileListActions(activity, 2)
                // show() throws IllegalStateException once state is saved; the fallback commits
                // the same dialog and accepts that it may be lost.
                try {
                    dialog.show(supportFragmentManager, "ListFileInZipDialog")
                } catch (unused: IllegalStateException) {
                    supportFragmentManager.beginTransaction()
                        .add(dialog, "ListFileInZipDialog")
                        .commitAllowingStateLoss()
                }
            }
            activity.disposeLoading()
        }
    }

    override fun onActiveFragment(fragment: BaseFragment) {
    }

    object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            AppLogger.instance.logError(throwable)
        }
    }

    companion object {
        const val defaultCode: Int = 0

        @JvmStatic
        fun loadArchiveItems(zipPath: String, activity: MainActivity) {
            val disposables = activity.disposables
            val source = activity.repositoryLazy.value.refreshFiles()
            val mapper = ArchiveReloadMapper(zipPath, activity)
            disposables.add(
                ObservableUtils.subscribe(
                    SingleTransform(source, mapper),
                    ArchiveReloadHandler(zipPath, activity)
                )
            )
        }
    }
}
