/*
 * Shows a one-column list of APK files that the user can check or open, backed by FileRepository.
 * loadApkFiles zips the APK file list with the selected-file list; the combined result goes to
 * FileListConsumer on the main thread, and failures go to LoadErrorConsumer. The list reloads on
 * initViews, after a check toggle, and whenever a LabelEvent or CompleteEvent arrives. The
 * consumers reach back into the public binding and apkAdapter fields, so both must be set before
 * any load result arrives.
 */
package app.jalnorix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.extract.BaseFragment
import databinding.FragmentApkPickerBinding
import app.event.CompleteEvent
import app.event.EventStream
import app.event.LabelEvent
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import repository.FileRepository
import rx.refreshWith
import util.throttledClicks

class JalnoRixFragment : BaseFragment() {
    /**
     * Set in inflateView and cleared in onDestroy; the consumers and setup code dereference it
     * with !!.
     */
    var binding: FragmentApkPickerBinding? = null
    private val viewModel: FileRepository by inject()
    lateinit var apkAdapter: ApkFileAdapter

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentApkPickerBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewReady(view: View, alreadyInitialized: Boolean) {
        // Views are set up only once
        if (!alreadyInitialized) {
            binding!!.toolbar.title.text = getString(R.string.text_apk)
            disposables.add(binding!!.toolbar.backButton.throttledClicks {
                popFragment(requireActivity())
            })

            apkAdapter = ApkFileAdapter(0).apply {
                // The checked flag is flipped locally at once so the icon changes right away,
                // while the repository call for the item's mediaKey is passed loadApkFiles through
                // refreshWith.
                onCheckListener = { data, _ ->
                    disposables.add(
                        viewModel.getFilesByKey(data.item.mediaKey())
                            .refreshWith { loadApkFiles() }
                    )
                    toggleSelection(data.item.path)
                }
                onItemClickListener = { data, _ -> openFile(data.item.path) }
            }

            // One span makes the grid behave as a plain vertical list.
            val spanCount = 1

            val layoutManager = GridLayoutManager(context, spanCount)

            binding!!.apkList.also {
                it.layoutManager = layoutManager
                it.adapter = apkAdapter
                // With no item animator, the notifyItemChanged from toggleSelection redraws the
                // row without a change animation.
                it.itemAnimator = null
                it.setHasFixedSize(true)
            }

            loadApkFiles()
        }
    }

    fun loadApkFiles() {
        // zip emits one AudioListResult only after both Singles succeed; if either fails,
        // LoadErrorConsumer receives the error. Delivery on the main thread is needed because the
        // consumers touch the adapter and views.
        disposables.add(Single
            .zip(viewModel.getApkFiles(), viewModel.getSelectedFiles(), ListPairCombiner)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FileListConsumer(this), LoadErrorConsumer(this)))
    }

    override fun initViews() {
        loadApkFiles()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // These subscriptions are made on every onStart and kept in disposables; a LabelEvent
        // reloads with errors logged, and a CompleteEvent reloads through RefreshConsumer.
        disposables.addAll(
            EventStream.observe(LabelEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadApkFiles() }, ErrorLogConsumer),
            EventStream.observe(CompleteEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RefreshConsumer(this), SilentErrorConsumer)
        )
    }
}
