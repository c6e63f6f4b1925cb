/*
 * Shows a file browser that starts in the public Downloads directory, with a horizontal breadcrumb
 * list above a vertical file list. loadDirectory zips the repository's roots with the listing of a
 * path and hands the pair to ResultListConsumer on the main thread. It also records that path in
 * currentPath, so breadcrumb clicks, row taps and CompleteEvent reloads share it. The two lists
 * are wired once in onViewReady, and onStart subscribes to label and completion events. Every
 * subscription is added to disposables from BaseFragment.
 */
package app.download

import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxjava3.schedulers.Schedulers
import databinding.FragmentDownloadBinding
import repository.FileRepository
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import app.ui.util.ViewUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import model.FileDetail
import model.FileListPair
import action.DefaultLoadAction
import factory.FileAdapterFactory
import factory.PathAdapterFactory
import org.koin.android.ext.android.inject
import storage.browser.FileListAdapter
import storage.browser.PathAdapter
import app.event.CompleteEvent
import app.event.EventStream
import app.event.LabelEvent
import app.extract.BaseFragment

class DownloadFragment : BaseFragment() {

    val repositoryLazy: FileRepository by inject()

    var binding: FragmentDownloadBinding? = null

    //adapter for handling breadcrumb
    val pathAdapter: PathAdapter by lazy(PathAdapterFactory(1))

    val fileAdapter: FileListAdapter by lazy(FileAdapterFactory(1))

    /**
     * Set when the fragment is constructed; falls back to an empty string if the directory or its
     * path is null.
     */
    var currentPath: String = getDefaultDownloadPath()

    /**
     * Loads path, stores it in currentPath, and with no argument goes to the Downloads root.
     */
    fun loadDirectory(path: String = getDefaultDownloadPath()) {
        currentPath = path
        // Returning to the Downloads root clears the breadcrumb and leaves a single entry labeled
        // with the download text, so root entries don't pile up.
        if(path == getDefaultDownloadPath()) pathAdapter.run {
            items.clear()
            notifyDataSetChanged()
            pathAdapter.addItem(path, context?.getString(R.string.text_download)?:"")
        }
        // Both sources are zipped, so ResultListConsumer gets one FileListPair with the roots
        // first and the listing second; on error, ErrorDismissConsumer hides the loading view.
        disposables.add(repositoryLazy.roots().zipWith<List<FileDetail>,FileListPair>(
            repositoryLazy.listFiles(path),
            ListPairCombiner()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultListConsumer(this), ErrorDismissConsumer(this)))
    }

    private fun getDefaultDownloadPath(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.
        absolutePath?:""
    }


    override fun initViews() {
        // Reloads currentPath rather than the default, so the folder the user had opened is kept.
        loadDirectory(currentPath)
    }


    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentDownloadBinding.inflate(inflater,container)
        return binding!!.root
    }


    override fun onViewReady(view: View, isRecreated: Boolean) {
        // When isRecreated is true, none of the header, breadcrumb or file-list setup below runs.
        if(isRecreated) return

        binding!!.run {
            header.root.run {
                header.title.text = this@DownloadFragment.context?.getString(R.string.text_download) ?: ""
                // Header clicks go to DefaultLoadAction, and that subscription is kept in
                // disposables.
                disposables.add(ViewUtils.subscribeClicks(this, DefaultLoadAction(this@DownloadFragment, 1)))
            }

            //init path list
            pathAdapter.onItemClick = ListTruncateHandler(this@DownloadFragment)
            // Breadcrumb clicks cut the trail back to the clicked entry and load its path (see
            // ListTruncateHandler).
            pathList.run {
                layoutManager = LinearLayoutManager(this@DownloadFragment.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = pathAdapter
                itemAnimator = null
                setHasFixedSize(true) // If you know that the contents of the adapter don't change the size
            }

            //init file list
            fileAdapter.onItemClick = DataRowHandler(this@DownloadFragment)
            // A checkbox change toggles the row's selection and fetches that file's details.
            fileAdapter.onItemCheckChanged = SelectionHandler(fileAdapter,this@DownloadFragment)
            fileList.run {
                layoutManager = LinearLayoutManager(this@DownloadFragment.context, LinearLayoutManager.VERTICAL, false)
                adapter = fileAdapter
                itemAnimator = null
                setHasFixedSize(true) // If you know that the contents of the adapter don't change the size
            }

            // Starts at the Downloads root, which also resets the breadcrumb to its single root
            // entry.
            loadDirectory()

        }//end of root view of binding
    }



    //listen for label and completion events
    override fun onStart() {
        super.onStart()
        // Both streams subscribe on io and deliver on the main thread: a LabelEvent updates
        // selection by path and a CompleteEvent reloads currentPath.
        disposables.addAll(
            EventStream.observe(LabelEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QueryResultConsumer().apply { fragment = this@DownloadFragment },ErrorLogConsumer),
            //observe change
            EventStream.observe(CompleteEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReloadOnEventConsumer(this),ErrorReportConsumer),

            )
    }



}//end of DownloadFragment
