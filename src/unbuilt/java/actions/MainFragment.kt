/*
 * Main screen fragment that builds its own view binding and shows three things: a four-column grid
 * of category shortcuts, a row of storage folders and a list of recent support files. Taps on
 * these are routed to navigator. Every other method reads binding, so inflateView must succeed
 * first; onDestroy clears binding again. loadData hands selected files, support files and storage
 * items from the repository to one combined call. On success it fills the recent-files adapter and
 * the storage row from the resulting FileListState. It runs from initViews, from each onResume and
 * on each PayloadEvent received while the fragment is started.
 */
package actions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.jalnorix.JalnoRixFragment
import audio.ui.AudioFragment
import app.extract.BaseFragment
import app.compressed.CompressedFilesFragment
import data.FileRepository
import databinding.FragmentMainBinding
import databinding.MainContentBinding
import databinding.MainStorageBinding
import app.documents.ExtractFragment
import app.download.DownloadFragment
import app.event.EventStream
import app.event.LabelEvent
import app.event.PayloadEvent
import model.AudioItem
import model.CategoryItem
import model.FileDetail
import model.FileListState
import app.photo.PhotoFragment
import premium.PremiumPrompt
import storage.browser.StorageFragment
import util.throttledClicks
import video.VideoFragment

import org.koin.android.ext.android.inject

import vn.velrifen.zip.presentation.widget.state.StateFrameLayout
import vn.velrifen.zip.presentation.widget.upgrade.UpgradeView
import hn.zip.unzip.compressfile.extractfile.compressfolder.R

import java.io.File

class MainFragment : BaseFragment() {
    /**
     * Created on first use and kept for the fragment's life, so loadData and onViewReady work on
     * one instance.
     */
    val fileAdapter: RecentFilesAdapter by lazy { RecentFilesAdapter() }
    /**
     * Resolved through Koin on first access.
     */
    private val repository: FileRepository by inject()
    /**
     * Set only by inflateView and set back to null in onDestroy; isBound checks it before most
     * uses.
     */
    var binding: FragmentMainBinding? = null
    /**
     * Called with the number of selected files after each successful load.
     */
    var onCountChanged: ((Int) -> Unit)? = null
    var premiumPrompt: PremiumPrompt? = null
    /**
     * Set in onViewReady, only for a fresh view, to whether the ZipExtractor folder exists on
     * primary storage.
     */
    var isExtractorFolderPresent = false

    override fun initViews() {
        loadData()
    }

    companion object {
        const val DEFAULT_ID = 0
    }

    // Binds fragment_main by hand and reports the first view that is missing.
    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // The root is cast to StateFrameLayout, so a layout with a different root type fails here
        // with ClassCastException.
        val layout = view as StateFrameLayout
        // missingId always holds the id being looked up. When a lookup yields null and a labelled
        // run exits, the matching throw below names that id.
        var missingId = R.id.iconOpenDrawer
        run root@{
            val iconOpenDrawer = g1.i_2.c<AppCompatImageView>(R.id.iconOpenDrawer, view) ?: return@root
            missingId = R.id.internalStorage
            val internalStorage = g1.i_2.c<View>(R.id.internalStorage, view) ?: return@root
            run storage@{
                missingId = R.id.llItemStorage
                // A null lookup inside internalStorage exits only the storage block, and its id is
                // resolved through internalStorage's resources in the first throw.
                val llItemStorage = g1.i_2.c<LinearLayout>(R.id.llItemStorage, internalStorage) ?: return@storage
                missingId = R.id.rootView
                val storageRoot = g1.i_2.c<View>(R.id.rootView, internalStorage) ?: return@storage
                val mainContentBinding = MainContentBinding(storageRoot as FrameLayout)
                // scrollView must exist under internalStorage but is not kept. missingId is set
                // after this check, which gives the same message.
                if (g1.i_2.c<View>(R.id.scrollView, internalStorage) == null) {
                    missingId = R.id.scrollView
                    return@storage
                }
                val mainStorageBinding = MainStorageBinding(llItemStorage, mainContentBinding)
                missingId = R.id.mainBanner
                // From here on, failures exit the root block, so the last throw reports them
                // through the root view's resources.
                val mainBanner = g1.i_2.c<FrameLayout>(R.id.mainBanner, view) ?: return@root
                missingId = R.id.recyclerFile
                val recyclerFile = g1.i_2.c<RecyclerView>(R.id.recyclerFile, view) ?: return@root
                missingId = R.id.recyclerRecentFile
                val recyclerRecentFile = g1.i_2.c<RecyclerView>(R.id.recyclerRecentFile, view) ?: return@root
                missingId = R.id.rootView
                // rootView, toolBar, tvAllSupportFile and tvAppName only have to exist; none of
                // them is passed into FragmentMainBinding.
                if (g1.i_2.c<View>(R.id.rootView, view) == null) return@root
                missingId = R.id.tdv_inapp
                val upgradeView = g1.i_2.c<UpgradeView>(R.id.tdv_inapp, view) ?: return@root
                missingId = R.id.toolBar
                if (g1.i_2.c<View>(R.id.toolBar, view) == null) return@root
                missingId = R.id.tvAllSupportFile
                if (g1.i_2.c<View>(R.id.tvAllSupportFile, view) == null) return@root
                missingId = R.id.tvAppName
                if (g1.i_2.c<View>(R.id.tvAppName, view) == null) return@root
                // layout fills both of the first two slots. The return below is the only way this
                // method ends without throwing.
                binding = FragmentMainBinding(
                    layout,
                    layout,
                    iconOpenDrawer,
                    mainStorageBinding,
                    mainBanner,
                    recyclerFile,
                    recyclerRecentFile,
                    upgradeView
                )
                return layout
            }
            throw NullPointerException(
                "Missing required view with ID: " + internalStorage.resources.getResourceName(missingId)
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onViewReady(view: View, isRestored: Boolean) {
        // A restored view keeps its earlier setup, so only a fresh view gets the click handlers
        // and adapters below.
        if (isRestored) return
        isExtractorFolderPresent = File("/storage/emulated/0/ZipExtractor").exists()
        if (!isBound()) return

        // Both click subscriptions are handed to disposables.d together.
        disposables.d(
            binding!!.iconOpenDrawer.throttledClicks() {
                navigator?.openDrawer()
            },
            binding!!.tdvInapp.throttledClicks() {
                navigator?.openPremium()
            }
        )

        if (isBound()) {
            val categoryAdapter = CategoryAdapter()
            categoryAdapter.onItemClick = { category ->
                switchFragment(CategoryItem.mapToFragment(category.id))
            }
            // Four columns, so the eight categories form two rows.
            val manager = GridLayoutManager(context, 4)
            binding!!.recyclerFile.apply {
                layoutManager = manager
                adapter = categoryAdapter
            }
            // List order sets screen order, while the id is what CategoryItem.mapToFragment gets
            // on click. For example, the third tile has id 3, not 2, and the last tile has id 2.
            val categories = arrayListOf(
                CategoryItem(0, R.drawable.icon_compressed, R.string.text_compressed),
                CategoryItem(1, R.drawable.icon_extracted, R.string.text_extracted),
                CategoryItem(3, R.drawable.ic_documents, R.string.text_documents),
                CategoryItem(5, R.drawable.ic_video, R.string.text_videos),
                CategoryItem(4, R.drawable.ic_images, R.string.text_photos),
                CategoryItem(6, R.drawable.ic_voice, R.string.text_audios),
                CategoryItem(7, R.drawable.ic_apk, R.string.text_apk),
                CategoryItem(2, R.drawable.ic_download, R.string.text_download),
            )
            categoryAdapter.items.apply {
                clear()
                addAll(categories)
            }
            // The whole list was replaced, so a full refresh is used.
            categoryAdapter.notifyDataSetChanged()
        }

        binding!!.internalStorage.rootView.container.setOnClickListener {
            navigator?.openInternalStorage()
        }

        if (isBound()) {
            fileAdapter.apply {
                // A row tap goes to openRecentFile, while requestManager sends the row's item to
                // openDecompress.
                listener = { item ->
                    navigator?.openRecentFile(item)
                }
                requestManager = { item ->
                    navigator?.openDecompress(item)
                }
            }

            val manager = LinearLayoutManager(context)
            binding!!.recyclerRecentFile.apply {
                layoutManager = manager
                adapter = fileAdapter
                // Turns off item animations, so the clear-and-refill in loadData redraws without
                // them.
                itemAnimator = null
            }
        }

    }


    fun isBound() = binding != null

    fun loadData() {
        // Does nothing when there is no context or the binding is gone, as after onDestroy.
        if (context != null && isBound()) {
            // The loading state stays until the success or the error handler calls showContent.
            binding!!.stateLayout.showLoading()
            val selectedFiles = repository.getSelectedFiles()
            val supportFiles = repository.getAllSupportFiles()
            val storageItems = repository.getStorageItems()
            // The three repository sources are passed together to ln.i_2.f, and its success value
            // reaches onSuccess below.
            val single = ln.i_2.f(qn.a_2.b_2(), selectedFiles, supportFiles, storageItems)
                .b(kn.a_2.a())
            val onSuccess = object : on.d_2<Any> {
                override fun accept(t: Any) {
                    // The success value is cast to FileListState; a value of another type throws
                    // here.
                    val state = t as FileListState
                    val listFileSelected = state.selectedFiles
                    // Old rows are cleared and announced before the storage row is rebuilt and the
                    // new rows are added.
                    fileAdapter.items.clear()
                    fileAdapter.notifyDataSetChanged()
                    onCountChanged?.invoke(listFileSelected.size)
                    renderStorageItems(state.storageItems)
                    // A row is marked selected when any selected file has the same path. For
                    // example, support files a.zip and b.zip with b.zip selected give false, then
                    // true.
                    fileAdapter.items.addAll(state.supportFiles.map { file ->
                        AudioItem(
                            isSelected = listFileSelected.indexOfFirst { it.path == file.path } != -1,
                            audioRes = file
                        )
                    })
                    fileAdapter.notifyDataSetChanged()
                    binding!!.stateLayout.showContent()
                }
            }
            val onError = object : on.d_2<Throwable> {
                override fun accept(t: Throwable) {
                    wu.a_2.a.d(t)
                    // On failure the list keeps what it already held, and the loading state still
                    // ends.
                    binding!!.stateLayout.showContent()
                }
            }
            // The observer is passed to single.a and then to disposables.b; each loadData call
            // adds one more.
            val observer = rn.d_2(onSuccess, onError)
            single.a(observer)
            disposables.b(observer)
        }
    }

    // Shows the storage folders with ZipPro left out and ZipExtractor moved to the front.
    private fun renderStorageItems(fileDetails: List<FileDetail>) {
        val storageItems = mutableListOf<FileDetail>().apply {
            // Only directories are shown, and only the first match of each name below is removed
            // or moved. For example, Music, ZipExtractor, ZipPro, DCIM becomes ZipExtractor,
            // Music, DCIM.
            addAll(fileDetails.filter { it.isDirectory })
            val indexZipPro = indexOfFirst { it.name == "ZipPro" }
            var zipExtractor: FileDetail? = null
            if (indexZipPro != -1) removeAt(indexZipPro)
            val indexZipExtractor = indexOfFirst { it.name == "ZipExtractor" }
            if (indexZipExtractor != -1)
                zipExtractor = removeAt(indexZipExtractor)
            zipExtractor?.let { add(0, it) }
        }

        val parentLayout = binding!!.internalStorage.llItemStorage
        val onStorageClick: (FileDetail) -> Unit = { item ->
            navigator?.openStorageFolder(item)
        }
        val layoutInflater = LayoutInflater.from(parentLayout.context)

        // This runs on every load, so clearing first keeps rows from piling up.
        parentLayout.removeAllViews()

        storageItems.forEach { item ->
            val itemView: View =
                layoutInflater.inflate(R.layout.item_main_storage, parentLayout, false)
            // As in inflateView, missingId tracks the id being looked up, and any null lookup
            // falls through to the throw below.
            var missingId = R.id.iconFolder
            val iconFolder = g1.i_2.c<AppCompatImageView>(R.id.iconFolder, itemView)
            if (iconFolder != null) {
                missingId = R.id.tvFolderName
                val tvFolderName = g1.i_2.c<AppCompatTextView>(R.id.tvFolderName, itemView)
                if (tvFolderName != null) {
                    missingId = R.id.tvNumberItems
                    val tvNumberItems = g1.i_2.c<AppCompatTextView>(R.id.tvNumberItems, itemView)
                    if (tvNumberItems != null) {
                        val itemLayout = itemView as ConstraintLayout
                        iconFolder.setImageResource(
                            if ((item.name == "ZipExtractor") || (item.name == "ZipPro")) {
                                R.drawable.ic_folder_ze2
                            } else {
                                R.drawable.ic_folder
                            }
                        )
                        tvFolderName.text = item.name
                        tvNumberItems.text = item.getItemsText(parentLayout.context)
                        itemLayout.throttledClicks() {
                            onStorageClick(item)
                        }

                        parentLayout.addView(itemLayout)
                        // Moves on to the next folder, so only a missing view reaches the throw.
                        return@forEach
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
            )
        }
    }


    fun switchFragment(fragment: BaseFragment) {
        // Each listed type navigates only when the fragment shown now is of a different type. A
        // fragment of an unlisted type, or of the type already shown, is ignored.
        val currentFragment = navigator?.currentFragment()

        if (fragment is CompressedFilesFragment && currentFragment !is CompressedFilesFragment) {
            navigateTo(fragment)
        }
        if (fragment is StorageFragment && currentFragment !is StorageFragment) {
            navigateTo(fragment)

        }
        if (fragment is ExtractFragment && currentFragment !is ExtractFragment) {
            navigateTo(fragment)

        }
        if (fragment is PhotoFragment && currentFragment !is PhotoFragment) {
            navigateTo(fragment)

        }
        if (fragment is VideoFragment && currentFragment !is VideoFragment) {
            navigateTo(fragment)

        }
        if (fragment is AudioFragment && currentFragment !is AudioFragment) {
            navigateTo(fragment)

        }
        if (fragment is JalnoRixFragment && currentFragment !is JalnoRixFragment) {
            navigateTo(fragment)
        }
        if (fragment is DownloadFragment && currentFragment !is DownloadFragment) {
            navigateTo(fragment)
        }
    }

    override fun onDestroy() {
        // Cleared before super, so isBound reports false from here on.
        binding = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back to the screen refreshes the count, the folders
        // and the recent files.
        loadData()
        // The upgrade view is hidden when the chained check returns true and shown otherwise.
        binding!!.tdvInapp.setVisibility(
            if (com.telriro.teldeza.d_2.a_2.a().d.h()) View.GONE else View.VISIBLE
        )
    }

    override fun onStart() {
        super.onStart()
        // Both event subscriptions go to disposables.d. A LabelEvent passes its label to
        // navigator.showLabel, and any PayloadEvent reloads the data. Errors from either stream
        // are passed to wu.a_2.a.d.
        disposables.d(
            EventStream.observe(LabelEvent::class.java)
                .h(ao.a_2.b)
                .e(kn.a_2.a())
                .f(
                    object : on.d_2<LabelEvent> {
                        override fun accept(t: LabelEvent) {
                            navigator?.showLabel(t.label)
                        }
                    },
                    on.d_2<Throwable> { wu.a_2.a.d(it) }
                ),
            EventStream.observe(
                PayloadEvent::class.java
            )
                .h(ao.a_2.b)
                .e(kn.a_2.a())
                .f(
                    object : on.d_2<PayloadEvent> {
                        override fun accept(t: PayloadEvent) {
                            loadData()
                        }
                    },
                    on.d_2<Throwable> { wu.a_2.a.d(it) }
                ),

            )
    }

}
