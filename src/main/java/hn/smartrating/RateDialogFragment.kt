/*
 * Shows a star-rating dialog whose behaviour depends on the chosen rating. Rating-bar changes
 * store the value, enable the Rate button, and swap the emoji and texts between a good (4 or more)
 * and a bad variant. Pressing Rate with 4 or more records never-ask-again and opens the store
 * page. Between 0 and 4 it passes the rating to the callback set through setOnFeedback and closes.
 * With 0 it does nothing.
 */
package hn.smartrating

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import androidx.fragment.app.DialogFragment
import hn.smartrating.databinding.DialogRateBinding

class RateDialogFragment : DialogFragment() {
    companion object {
        val TAG: String = RateDialogFragment::class.java.name
        fun getInstance(): RateDialogFragment {
            return RateDialogFragment()
        }
    }


    private lateinit var binding: DialogRateBinding

    /**
     * May be null; a low rating then simply dismisses without reporting.
     */
    private var onFeedback: ((Float) -> Unit)? = null
    /**
     * Stays 0 until the bar reports a change, which makes Rate a no-op.
     */
    private var rating = 0f

    private fun handleRate() {
        // 4 is the same threshold onRatingChanged uses, so the button label matches the action
        // taken here.
        if (rating >= 4f) {
            RateSPManager.neverAskAgain(activity)
            val packageName = activity?.packageName
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // Fallback web page when no app handles the market scheme.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
            dismiss()
        } else {
            // A rating of exactly 0 leaves the dialog open.
            if (rating > 0f) {
                onFeedback?.let { it(rating) }
                dismiss()
            }
        }
    }

    private fun onRatingChanged(value: Float) {
        this.rating = value
        binding.btnRate.isEnabled = true
        // toInt truncates, so 3.5 shows the 3-star emoji, and 0 leaves the image unchanged.
        binding.imgRating.setImageByRating(value.toInt())
        if (value >= 4) {
            binding.apply {
                btnRate.text = getString(R.string.rate_on_chplay)
                lblTitle.text = getString(R.string.good_star_title)
                lblContent.text = getString(R.string.good_star_content)
            }
        } else {
            binding.apply {
                btnRate.text = getString(R.string.rate_new)
                lblTitle.text = getString(R.string.bad_star_title)
                lblContent.text = getString(R.string.bad_star_content)
            }
        }
    }

    private fun setupListener() {
        binding.apply {
            btnRate.setOnClickListener {
                handleRate()
            }
            btnLater.setOnClickListener {
                dismiss()
            }
            rbStars.apply {
                // The fromUser flag is ignored, so programmatic changes are handled the same as
                // touches.
                onRatingBarChangeListener =
                    RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                        onRatingChanged(rating)
                    }
            }
        }
    }

    private fun setupView(): View? {
        val inflater = (activity ?: return null).getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        binding = DialogRateBinding.inflate(inflater, null, false)
        setupListener()
        return binding.root

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        builder.setView(setupView())
        return builder.create()
    }

    /**
     * Must be called by the host; the callback is a plain field, not part of the arguments.
     */
    fun setOnFeedback(feedback: ((Float) -> Unit)) {
        onFeedback = feedback
    }

}
