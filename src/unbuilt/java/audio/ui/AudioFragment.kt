/*
 * Lists audio files so the user can select them. inflateView checks each required child view in
 * turn and builds the binding, or throws naming the first one missing. When canHandleEvents is
 * false, onViewReady sets the toolbar, wires the adapter into a two-column grid, and loads.
 * loadAudio shows a loading state, zips the repository's selected files with its audio files into
 * an AudioListResult on the main thread, and hands it to ActionConsumer, or any error to
 * ErrorHandler. onStart listens for label events to update selection and for completion events to
 * reload. Every subscription is kept in disposables.
 */
package audio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.model.AudioListResult
import app.event.CompleteEvent
import app.event.EventStream
import app.event.LabelEvent
import app.extract.BaseFragment
import app.repository.FileRepository
import app.ui.util.ViewUtils
import com.telriro.ads.banner.PhShimmerBannerAdView
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import hn.zip.unzip.compressfile.extractfile.compressfolder.databinding.FragmentAudioBinding
import hn.zip.unzip.compressfile.extractfile.compressfolder.databinding.ToolbarBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import vn.velrifen.zip.presentation.widget.state.StateFrameLayout

class AudioFragment : BaseFragment() {
    /**
     * Cleared in onDestroy. ActionConsumer and ErrorHandler use binding!!, so a load result must
     * not reach them after that point.
     */
    var binding: FragmentAudioBinding? = null

    /**
     * Created in onViewReady. ActionConsumer and StateConsumer read it, and any access before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var audioAdapter: AudioAdapter

    /**
     * The [FileRepository] instance.
     */
    val viewModel: FileRepository by inject()

    /**
     * loadAudio does nothing while binding is null, so calling it before inflateView has set the
     * binding has no effect.
     */
    override fun initViews() {
        loadAudio()
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup): View {
        val bannerAdViewId : View = inflater.inflate(R.layout.fragment_audio, container, false)
        val layoutId : Int
        // Tracks which view is being looked up, so the exception names the first absent one,
        // checked in the order containerState, phShimmerBannerView, recyclerAudio, toolBar.
        var missingId : Int = R.id.containerState
        val containerState = bannerAdViewId.findViewById<StateFrameLayout>(R.id.containerState)
        if (containerState == null) {
            layoutId = missingId
        } else {
            missingId = R.id.phShimmerBannerView
            // The banner only has to be present; it is not stored in the binding.
            val phShimmerBannerView = bannerAdViewId.findViewById<PhShimmerBannerAdView>(R.id.phShimmerBannerView)
            if (phShimmerBannerView == null) {
                layoutId = missingId
            } else {
                missingId = R.id.recyclerAudio
                val recyclerAudio = bannerAdViewId.findViewById<RecyclerView>(R.id.recyclerAudio)
                if (recyclerAudio == null) {
                    layoutId = missingId
                } else {
                    missingId = R.id.toolBar
                    val toolBar = bannerAdViewId.findViewById<View>(R.id.toolBar)
                    if (toolBar == null) {
                        layoutId = missingId
                    } else {
                        val layout = ToolbarBinding.bind(toolBar)
                        binding = FragmentAudioBinding(
                            bannerAdViewId as ConstraintLayout,
                            containerState,
                            recyclerAudio,
                            layout
                        )
                        return bannerAdViewId as ConstraintLayout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + bannerAdViewId.getResources().getResourceName(layoutId))
    }

    /**
     * All setup, including the load, runs only when canHandleEvents is false.
     */
    override fun onViewReady(view: View, canHandleEvents: Boolean) {
        if (!canHandleEvents) {

            binding?.let {
                it.toolbar.title.text = getString(R.string.text_title_audio)
                val layout = it.toolbar.root
                // Toolbar clicks are throttled and routed to ExtractActionConsumer with action 0,
                // and the returned disposable joins the fragment's other subscriptions.
                disposables.add(ViewUtils.throttledClicks(layout, ExtractActionConsumer(this, 0)))
            }

            binding?.let {
                audioAdapter = AudioAdapter(0)
                audioAdapter.selectionListener = AudioSelectionHandler(this, audioAdapter)
                // The selection handler gets both the fragment and the adapter so it can call the
                // repository and flip the row. Index 0 makes row taps open the tapped path.
                audioAdapter.pathListener = AudioActionListener(this, 0)

                val span = 2
                val audioList = GridLayoutManager(context, span)

                val binding = binding!!
                val recyclerAudio = binding.recyclerAudio
                recyclerAudio.layoutManager = audioList
                recyclerAudio.adapter = audioAdapter
                // With no item animator, notifyItemChanged from toggleSelection redraws the row
                // without a change animation.
                recyclerAudio.itemAnimator = null
                recyclerAudio.setHasFixedSize(true)
            }

            loadAudio()
        }
    }

    fun loadAudio() {
        binding?.let {
            it.containerState.showLoading()
            // zip emits only when both repository calls succeed. If either fails, ErrorHandler
            // runs instead. The result is observed on the main thread because its consumer touches
            // views.
            val observable = Single.zip(
                viewModel.getSelectedFiles(),
                viewModel.getAudioFiles(),
                AudioListCombiner
            ).observeOn(
                AndroidSchedulers.mainThread()
            )
            // Action 0 selects the list-filling branch of ActionConsumer.
            val observer = ConsumerSingleObserver<AudioListResult>(ActionConsumer(this, 0), ErrorHandler<Throwable>(this))
            observable.subscribe(observer)
            // The observer is itself the disposable, so adding it lets the fragment's disposables
            // cancel the pending load.
            disposables.add(observer)
        }
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Each start adds two subscriptions. LabelEvent updates the list's selection through
        // StateConsumer action 0, and CompleteEvent reloads the list. Both are observed on the
        // main thread because their consumers touch the adapter, and errors on either are only
        // logged.
        disposables.addAll(
            EventStream.observe(LabelEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StateConsumer(this, 0), ErrorLogger),
            EventStream.observe(CompleteEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReloadConsumer<CompleteEvent>(this), ThrowableLogger))

    }
}
