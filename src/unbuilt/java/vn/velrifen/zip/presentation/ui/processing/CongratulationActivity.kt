package vn.velrifen.zip.presentation.ui.processing

import a0.d0_2
import teldeza.TeldeZaDispatchAction
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.extract.BaseActivity
import com.telriro.ads.banner.PhShimmerBannerAdView
import com.telriro.teldeza.d_2
import data.FileRepository
import databinding.CongratulationBinding
import app.event.CompleteEvent
import app.event.EventStream
import app.util4.i_2
import hn.zip.unzip.compressfile.extractfile.compressfolder.R
import app.prefs.AppPreferences
import processtype.CompletionCallback
import app.processing.ProcessingAction
import rxutil.ObservableUtils
import uiutil.ScreenSetup
import app.ui.util.ViewUtils

/**
 * Shows the result of a finished delete, extract or compress, chosen by the "PROCESS_TYPE" extra.
 * It also clears the file selection.
 */
class CongratulationActivity : BaseActivity() {
    private lateinit var binding: CongratulationBinding
    private val repository: FileRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        d0_2.d(this).b(FileRepository::class, null, null)
    }

    companion object {
        const val defaultCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root must be a LinearLayout. The banner, icon and title are checked only for
        // presence and are not kept in the binding.
        val view = layoutInflater.inflate(R.layout.activity_congratulation, null, false)
        // Id of the first required child view that is missing from the layout
        var missingId = R.id.banner
        if (i_2.c<PhShimmerBannerAdView>(R.id.banner, view) != null) {
            missingId = R.id.btnBackToHome
            val btnBackToHome = i_2.c<AppCompatButton>(R.id.btnBackToHome, view)
            if (btnBackToHome != null) {
                missingId = R.id.iconCongratulation
                if (i_2.c<AppCompatImageView>(R.id.iconCongratulation, view) != null) {
                    val layout = view as LinearLayout
                    missingId = R.id.tvCongratulation
                    if (i_2.c<AppCompatTextView>(R.id.tvCongratulation, view) != null) {
                        missingId = R.id.tvCongratulationContent
                        val tvCongratulationContent =
                            i_2.c<AppCompatTextView>(R.id.tvCongratulationContent, view)
                        if (tvCongratulationContent != null) {
                            binding = CongratulationBinding(layout, btnBackToHome, tvCongratulationContent)
                            setContentView(layout)
                            ScreenSetup.setUp(this)

                            // post event:
                            EventStream.publish(CompleteEvent())

                            // If the extra is missing or is not a ProcessingAction, the layout's
                            // default texts stay.
                            when (intent?.getSerializableExtra("PROCESS_TYPE") as? ProcessingAction) {
                                ProcessingAction.DELETING -> {
                                    binding.tvCongratulationContent.text =
                                        getString(R.string.txt_deleted_successfully)
                                    binding.btnBackToHome.text = getString(R.string.text_go_back_to_home)
                                }

                                ProcessingAction.EXTRACTING -> {
                                    binding.tvCongratulationContent.text =
                                        getString(R.string.txt_extracted_successfully)
                                    binding.btnBackToHome.text = getString(R.string.text_go_open_file)
                                }

                                ProcessingAction.COMPRESSING -> {
                                    binding.tvCongratulationContent.text =
                                        getString(R.string.txt_compressed_successfully)
                                    binding.btnBackToHome.text = getString(R.string.text_go_open_file)
                                }

                                else -> {

                                }
                            }

                            disposables.d(
                                ViewUtils.throttledClicks(
                                    binding.btnBackToHome,
                                    TeldeZaDispatchAction(this, 1)
                                )
                            )
                            // Selected files are cleared once the result screen is built, so
                            // ManagementActivity shows an empty selection afterwards.
                            val observerSelected =
                                ObservableUtils.subscribe(repository.clearSelectedFiles(), CompletionCallback())
                            disposables.b(observerSelected)
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * This runs on every return to the foreground, so the calls below can repeat for the same
     * result.
     */
    override fun onResume() {
        super.onResume()

        val processType = intent?.getSerializableExtra("PROCESS_TYPE")
        // Without a ProcessingAction extra, nothing is called.
        if (processType is ProcessingAction) {
            when (processType) {
                ProcessingAction.DELETING, ProcessingAction.EXTRACTING -> {
                    d_2.h(d_2.a_2.a(), this, 800, 8)
                }

                ProcessingAction.COMPRESSING -> {
                    val sharedPrefs = AppPreferences(context = this)
                    // The counter persists across launches and grows on every compress resume. The
                    // call fires at counts 1, 4, 8, 12 and so on, and skips 2, 3, 5, 6 and 7.
                    val count = sharedPrefs.happyMomentCountPref + 1
                    sharedPrefs.happyMomentCountPref = count
                    if (count == 1 || count % 4 == 0) {
                        d_2.h(d_2.a_2.a(), this, 800, 8)
                    }
                }

                else -> {
                    d_2.h(d_2.a_2.a(), this, 800, 8)
                }
            }
        }
    }
}
