/*
 * Shows a completion screen after a deleting, extracting or compressing process; the process type
 * arrives in the PROCESS_TYPE extra. On create, the screen sends ReloadUIEvent and sets its
 * message and button texts by type. It then loads a native ad, clears the repository's selection
 * and sends UpdateLocalEvent. The button always invokes TeldeZaDispatchAction with 1, whatever the
 * type. onResume calls d_2.h only when the extra holds a ProcessType.
 */
package vn.velrifen.zip.presentation.ui.processing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.telriro.teldeza.d_2
import org.koin.android.ext.android.inject
import teldeza.TeldeZaDispatchAction
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ActivityCongratulationBinding
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.ui.base.BaseActivity
import vn.velrifen.zip.presentation.widget.rx.ReloadUIEvent
import vn.velrifen.zip.presentation.widget.rx.RxBus
import vn.velrifen.zip.presentation.widget.rx.UpdateLocalEvent

class CongratulationActivity : BaseActivity() {
    private lateinit var binding: ActivityCongratulationBinding
    private val repository: StorageRepository by inject()

    companion object {
        const val defaultCount = 0

        // The extra is stored under "PROCESS_TYPE", and onCreate and onResume read it back by that
        // same key, so all three strings must match.
        fun createIntent(context: Context, processType: ProcessType): Intent =
            Intent(context, CongratulationActivity::class.java).putExtra("PROCESS_TYPE", processType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCongratulationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar back button is hidden, so this screen offers no toolbar way back.
        binding.toolBar.btnBack.visibility = View.GONE

        // post event:
        RxBus.send(ReloadUIEvent())

        // If the extra is missing or is not a ProcessType, the layout's default texts stay.
        when (intent?.getSerializableExtra("PROCESS_TYPE") as? ProcessType) {
            ProcessType.DELETING -> {
                binding.tvCongratulationContent.text =
                    getString(R.string.txt_deleted_successfully)
                binding.btnBackToHome.text = getString(R.string.text_go_back_to_home)
            }

            // Extracting and compressing share the same button label and differ only in the
            // message.
            ProcessType.EXTRACTING -> {
                binding.tvCongratulationContent.text =
                    getString(R.string.txt_extracted_successfully)
                binding.btnBackToHome.text = getString(R.string.text_go_open_file)
            }

            ProcessType.COMPRESSING -> {
                binding.tvCongratulationContent.text =
                    getString(R.string.txt_compressed_successfully)
                binding.btnBackToHome.text = getString(R.string.text_go_open_file)
            }

            else -> {

            }
        }

        // Only the button's label depends on the type; its click action is the same for every
        // case.
        compositeDisposable.add(
            binding.btnBackToHome.click { TeldeZaDispatchAction(this, 1).invoke() }
        )
        binding.viewAds.loadAds("YOUR_NATIVE_AD_UNIT_ID")
        // The selection is cleared here on each creation. UpdateLocalEvent is sent after the
        // clearing call, unlike ReloadUIEvent, which went out before the texts were set.
        repository.deleteAll()
        RxBus.send(UpdateLocalEvent())
    }

    /**
     * This runs on every return to the foreground, so the call below can repeat for the same
     * result.
     */
    override fun onResume() {
        super.onResume()

        val processType = intent?.getSerializableExtra("PROCESS_TYPE")
        // Without a ProcessType extra, nothing is called.
        if (processType is ProcessType) {
            d_2.h(d_2.a_2.a(), this, 800, 8)
        }
    }
}
