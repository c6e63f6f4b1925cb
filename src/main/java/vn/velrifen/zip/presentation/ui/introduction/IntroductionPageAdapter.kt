/*
 * Supplies one IntroductionFragment for each Introduction to the ViewPager2; updateData replaces
 * the whole list and redraws all pages.
 */
package vn.velrifen.zip.presentation.ui.introduction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import vn.velrifen.zip.domain.entity.Introduction

class IntroductionPageAdapter(
    fragmentActivity: FragmentActivity,
    var data: List<Introduction> = emptyList()
) :
    FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        // ViewPager2 only asks for positions below getItemCount, so the index stays within data.
        return IntroductionFragment.newInstance(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun updateData(data: List<Introduction>) {
        // Keeps a reference to the given list instead of copying it.
        this.data = data
        notifyDataSetChanged()
    }
}
