/*
 * Shows a three-second splash with a progress bar and rotating introduction lines, then sends the
 * user onward. onCreate first clears local data and then starts a CountDownTimer. Its ticks drive
 * the bar and the text, and its finish picks the next screen: the introduction, the permission
 * request, or an interstitial followed by the main screen. onDestroy cancels the timer.
 */
package vn.velrifen.zip.presentation.ui.splash

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper

import com.belrizo.interstitial.InterstitialUtil

import org.koin.android.ext.android.get

import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ActivitySplashBinding
import vn.velrifen.zip.domain.repository.StorageRepository
import vn.velrifen.zip.presentation.extension.isAcceptStoragePermission
import vn.velrifen.zip.presentation.ui.base.BaseActivity
import vn.velrifen.zip.presentation.ui.introduction.IntroductionActivity
import vn.velrifen.zip.presentation.ui.introduction.PermissionActivity
import vn.velrifen.zip.presentation.ui.main.MainActivity

class SplashActivity : BaseActivity() {
    /**
     * Resolved through Koin on first use, which happens in removeDataLocal during onCreate.
     */
    private val storageRepository: StorageRepository by lazy { get() }

    /**
     * Kept as a field so that onDestroy can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null

    lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        removeDataLocal()
        initView()
    }

    private fun initView() {
        val arrSplashIntroductions = resources.getStringArray(R.array.arr_splash_introductions)
        // Starts on the first line; both this index and the modulo below need the array to have at
        // least one entry.
        binding.lblContentSplash.text = arrSplashIntroductions[0]

        // flagNext counts the milliseconds since the last text change; splashIndex is the line
        // currently shown.
        var flagNext = 0
        var splashIndex = 0
        val countdownTime = 3000L
        // The maximum equals the countdown in milliseconds, so each 100 ms tick can add 100 to the
        // progress.
        binding.prbSplash.max = countdownTime.toInt()
        countDownTimer = object : CountDownTimer(countdownTime, 100) {
            override fun onFinish() {
                // Fills the bar to its maximum, because the ticks alone may stop short of it.
                binding.prbSplash.progress = countdownTime.toInt()
                // The checks run in order: the introduction comes before the permission check, and
                // the ad shows only when both pass.
                if (appPreference.isShowIntroduction) {
                    moveToIntroduction()
                } else if (!this@SplashActivity.isAcceptStoragePermission()) {
                    moveToCheckPermission()
                } else {
                    showAds()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Rotate the introduction text every few ticks
                flagNext += 100
                // At 100 per tick the counter reads 100 to 500 over five ticks and reaches 600 on
                // the sixth, so the line changes about every 600 ms; with three lines the index
                // runs 0, 1, 2, 0.
                if (flagNext > 500) {
                    flagNext = 0
                    splashIndex = (splashIndex + 1) % arrSplashIntroductions.size
                    binding.lblContentSplash.text = arrSplashIntroductions[splashIndex]
                }
                binding.prbSplash.progress += 100
            }
        }
        (countDownTimer as CountDownTimer).start()
    }

    private fun moveToCheckPermission() {
        startActivity(PermissionActivity.createIntent(this))
        finish()
    }

    private fun moveToIntroduction() {
        startActivity(IntroductionActivity.createIntent(this))
        finish()
    }

    private fun moveToMain() {
        // The main screen is started 100 ms later on the main thread, not directly inside the
        // dismiss callback.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(MainActivity.createIntent(this@SplashActivity))
            finish()
        }, 100)
    }

    private fun removeDataLocal() {
        // Runs before the timer starts, resetting the background flag and deleting the
        // repository's stored data each time this screen is created.
        appPreference.runInBackground = false
        storageRepository.deleteAll()
    }

    // Shows the interstitial and continues to the main screen once it is dismissed
    private fun showAds() {
        val instance = InterstitialUtil.getInstance()
        // The dismiss listener is registered before the ad is shown, so moveToMain runs when the
        // ad closes.
        instance.setOnDismissAds { moveToMain() }
        instance.forceShowInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks and onFinish, which would otherwise update the binding
        // and start another screen after this one is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
