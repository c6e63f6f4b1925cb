/*
 * Runs the introduction screen: a ViewPager2 of pages loaded in the background from
 * IntroductionRepository, with a page indicator and a button. initData must run before fetchData
 * because the fetch result is written into the adapter. The page callback stores whether the last
 * page is showing in the button's tag, and handleGetStart reads that tag. Both the button on the
 * last page and Skip clear appPreference.isShowIntroduction and open PermissionActivity.
 */
package vn.velrifen.zip.presentation.ui.introduction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import timber.log.Timber
import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ActivityIntroductionBinding
import vn.velrifen.zip.domain.repository.IntroductionRepository
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.ui.base.BaseActivity

class IntroductionActivity : BaseActivity() {
    private lateinit var binding: ActivityIntroductionBinding
    private val introductionRepository: IntroductionRepository by inject()
    private lateinit var adapter: IntroductionPageAdapter

    /**
     * Loads the pages on the io scheduler and delivers them on the main thread, because updateData
     * changes the adapter. Errors are only logged, which leaves the pager empty.
     */
    private fun fetchData() {
        compositeDisposable.add(
            introductionRepository.getDataIntroduction()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter.updateData(it)
                }, {
                    Timber.e(it)
                })
        )
    }

    private fun handleGetStart() {
        // The page callback writes this tag; true means the current page is the last one.
        val isClickLastItem = binding.btnGetStarted.tag as Boolean
        if (isClickLastItem) {
            moveToIntroduction()
        } else {
            val cur = binding.vpIntroduction.currentItem
            // Moves forward by one page; the page callback then updates the label and the tag.
            binding.vpIntroduction.currentItem = cur + 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroductionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initData()
        fetchData()
        setupListener()
    }

    private fun initData() {
        adapter = IntroductionPageAdapter(this)
        binding.vpIntroduction.adapter = adapter
        binding.indicator.setViewPager(binding.vpIntroduction)
        adapter.registerAdapterDataObserver(binding.indicator.adapterDataObserver)
    }

    private fun moveToIntroduction() {
        // Cleared before navigating so the preference records that the introduction was finished
        // or skipped; this activity itself is not finished here.
        appPreference.isShowIntroduction = false
        startActivity(PermissionActivity.createIntent(this))
    }

    private fun setupListener() {
        binding.vpIntroduction.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Elvis binds tighter than ==, so this compares position + 1 with itemCount or 0.
                // For example, with 3 pages, position 2 gives 3 == 3 and counts as the last page.
                // With no adapter the count is 0, which position + 1 never equals.
                val isLastPage = position + 1 == binding.vpIntroduction.adapter?.itemCount ?: 0
                if (isLastPage) {
                    binding.btnGetStarted.text = getString(R.string.txt_get_started)
                    binding.btnGetStarted.tag = true
                } else {
                    binding.btnGetStarted.text = getString(R.string.txt_next)
                    binding.btnGetStarted.tag = false
                }
            }
        })

        // The click subscriptions go into compositeDisposable alongside the data fetch.
        compositeDisposable.addAll(
            binding.btnGetStarted.click {
                handleGetStart()
            },
            binding.tvSkip.click {
                moveToIntroduction()
            }
        )
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, IntroductionActivity::class.java)
        }
    }
}
