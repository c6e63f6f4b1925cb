/*
 * Once given the splash view provider, this sizes the icon to the splash view and animates the
 * title from 0 to 1 over 1000 ms. The progress bar then animates over 500 ms, followed by a 1000
 * ms hold. SplashViewRemover and AnimationEndListener are attached to the whole 2500 ms set, and
 * the set is passed to AnimatorUtils.bindToLifecycle with ON_STOP. invoke instead forwards the
 * field to kb0.c.
 */
package app.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.anim.AnimatorUtils
import app.splash.SplashController
import s3.b_2
import yads.af_2
import yads.kb0
import yads.mf1
import yads.ye_2

class SplashAnimationHandler(
    private val splash: Any?,
) : mf1, b_2.d_2 {
    override fun a(splashScreenViewProvider: s3.j) {
        val splash = splash as SplashController

        val splashScreenView = splashScreenViewProvider.a.b()
        val size = Math.max(splashScreenView.width, splashScreenView.height)
        // A view that reports 0 for both sides leaves the icon at its own size. Otherwise a 1080
        // by 1920 view makes the icon 1920 square.
        if (size > 0) {
            val iconView = splash.iconView.value as ImageView
            val layoutParams = iconView.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = size
            layoutParams.height = size
            iconView.layoutParams = layoutParams
        }

        val textTitle = splash.titleView.value as TextView
        val anim1 = AnimatorUtils.viewAnimator(textTitle, 0.0f, 1.0f).apply {
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
        }

        val progressView = splash.progressBar.value as ProgressBar
        val anim2 = AnimatorUtils.viewAnimator(progressView, 0.0f, 1.0f).apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
        }

        val sequentialAnimatorSet =
            AnimatorSet()
                .apply { playSequentially(anim1, anim2) }

        // A single-value animator changes nothing visible and only adds a 1000 ms pause before the
        // end listeners run.
        val waitAnimator = ValueAnimator.ofFloat(1.0f).apply { duration = 1000 }

        val fullSequentialAnimatorSet =
            AnimatorSet()
                .apply {
                    playSequentially(sequentialAnimatorSet, waitAnimator)
                    addListener(SplashController.SplashViewRemover(splashScreenViewProvider))
                    addListener(SplashController.AnimationEndListener(splash))
                    AnimatorUtils.bindToLifecycle(this, splash.lifecycleOwner.lifecycle, Lifecycle.Event.ON_STOP)
                }

        fullSequentialAnimatorSet.start()
    }

    override fun invoke(p1: Any?) = kb0.c(splash as ye_2, p1 as af_2)
}
