/*
 * Shows one introduction page. newInstance stores the Introduction as a Serializable in the
 * fragment's arguments, and onCreateView reads it back, looks up the drawable named by image and
 * sets the content text.
 */
package vn.velrifen.zip.presentation.ui.introduction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import vn.velrifen.zip.databinding.FragmentIntroductionBinding
import vn.velrifen.zip.domain.entity.Introduction

/**
 * One page of the introduction pager: the page's image over its text.
 */
class IntroductionFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When the argument is missing or of another type, the views stay as the layout inflates
        // them.
        val binding = FragmentIntroductionBinding.inflate(inflater, container, false)
        (arguments?.getSerializable(ARGS_INTRODUCTION) as? Introduction)?.let { introduction ->
            val context = binding.root.context
            // getIdentifier returns 0 when no drawable in this package has that name.
            binding.imgIntroduction.setImageResource(
                context.resources.getIdentifier(introduction.image, "drawable", context.packageName)
            )
            binding.tvIntroduction.text = introduction.content
        }
        return binding.root
    }

    companion object {
        private const val ARGS_INTRODUCTION = "ARGS_INTRODUCTION"

        /**
         * Arguments are restored when the system recreates the fragment, so the page survives that
         * recreation.
         */
        fun newInstance(introduction: Introduction) = IntroductionFragment().apply {
            arguments = Bundle().apply { putSerializable(ARGS_INTRODUCTION, introduction) }
        }
    }
}
