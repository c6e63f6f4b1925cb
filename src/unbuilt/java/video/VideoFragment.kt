/*
 * Shows a two-column grid of video entries whose rows the user can mark or unmark. The view
 * binding is set in inflateView and cleared in onDestroy, and loadVideos returns early while it is
 * null. loadVideos zips the repository's selected files with its audioFiles list through
 * VideoListCombiner, then hands the result to VideoListConsumer on the main thread, or any failure
 * to VideoLoadErrorConsumer. onStart also subscribes to LabelEvent and CompleteEvent from
 * EventBus. Every subscription goes into the inherited disposables.
 */
package video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.extract.BaseFragment
import databinding.CompleteEventConsumer
import databinding.FragmentVideoBinding
import app.event.CompleteEvent
import events.EventBus
import app.event.LabelEvent
import extensions.throttledClicks
import handlers.LabelEventConsumer
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import repository.FileRepository

class VideoFragment : BaseFragment() {

    val viewModel by inject<FileRepository>()
    var binding: FragmentVideoBinding? = null
    val adapter by lazy { VideoListAdapter() }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return FragmentVideoBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun initViews() {
        loadVideos()
    }

    override fun onViewReady(view: View, restored: Boolean) {
        // When the view is restored, the title, back button, listeners and grid setup below are
        // all skipped.
        if (restored) return

        binding!!.toolBar.title.text = getString(R.string.text_title_video)
        disposables.add(binding!!.toolBar.back.throttledClicks { requireActivity().onBackPressedDispatcher.onBackPressed() })

        adapter.apply {

            // Tapping the check icon and tapping the row both flip the same item's selection,
            // looked up by file path.
            selectionListener = { item, _ ->
                toggleSelection(item.file.path)
            }

            longClickListener = { item, _ ->
                toggleSelection(item.file.path)
            }
        }

        binding!!.recyclerVideo.run {
            layoutManager = GridLayoutManager(this@VideoFragment.context, 2)
            adapter = this@VideoFragment.adapter
            // With no item animator, notifyItemChanged redraws a row in place without a change
            // animation.
            itemAnimator = null
            setHasFixedSize(true)
        }

        loadVideos()
    }

    fun loadVideos() {

        // Guards calls made before inflateView or after onDestroy, when there is no view to fill.
        if (binding == null) return

        val selectedFiles = viewModel.selectedFiles()
        val videoFiles = viewModel.audioFiles()

        // The zip emits only after both sources succeed; if either fails, VideoLoadErrorConsumer
        // receives that error instead.
        Single.zip(selectedFiles, videoFiles, VideoListCombiner)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoListConsumer(this), VideoLoadErrorConsumer(this)).also {
                disposables.add(it)
            }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Events are observed on the io scheduler but delivered on the main thread, so the
        // consumers can touch views.
        disposables.addAll(
            EventBus
                .observe(LabelEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LabelEventConsumer(this), VideoErrorLogger),


            EventBus
                .observe(CompleteEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CompleteEventConsumer(this), VideoSubscriptionErrorLogger)
        )
    }
}
