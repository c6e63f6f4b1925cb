/*
 * Shows a dialog that collects free-text feedback and hands it to an email app. getInstance stores
 * the recipient, app name and star rating in the fragment arguments. onCreateDialog inflates the
 * layout through setupView, which wires the Send and Later buttons. Send builds a message with the
 * device API level, model, stars and text, then starts a mailto intent. The dialog closes only
 * when an email activity actually starts.
 */
package hn.smartrating

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import hn.smartrating.databinding.DialogFeedbackBinding

class RateDialogFeedbackFragment : DialogFragment() {

    private lateinit var binding: DialogFeedbackBinding

    companion object {
        const val FEEDBACK_EMAIL = "FEEDBACK_EMAIL"
        const val FEEDBACK_APP_NAME = "FEEDBACK_APP_NAME"
        const val FEEDBACK_RATING = "FEEDBACK_RATING"
        const val FEEDBACK_TAG = "FEEDBACK_TAG"

        /**
         * Values go into arguments rather than fields, so they survive the fragment being
         * recreated. The rating defaults to 0 when the caller has none.
         */
        fun getInstance(
            email: String,
            appName: String,
            rating: Float = 0f
        ): RateDialogFeedbackFragment {
            val fragment = RateDialogFeedbackFragment()
            val bundle = Bundle()
            bundle.putString(FEEDBACK_EMAIL, email)
            bundle.putString(FEEDBACK_APP_NAME, appName)
            bundle.putFloat(FEEDBACK_RATING, rating)
            fragment.arguments = bundle
            return fragment
        }

    }

    private fun sendFeedback() {
        // If arguments are missing, these are null, and string templates render them as the text
        // "null".
        val rating = arguments?.getFloat(FEEDBACK_RATING)
        val email = arguments?.getString(FEEDBACK_EMAIL)
        val app_name = arguments?.getString(FEEDBACK_APP_NAME)

        val feedback = binding.txtFeedback.text.toString()
        val message =
            "Info: API-${Build.VERSION.SDK_INT} MODEL-${Build.MODEL}" +
                    "\nStars:- $rating" +
                    "\n\nFeedback:- $feedback"
        // Only an empty field is rejected; whitespace-only feedback still sends.
        if (feedback.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                // The bare "mailto:" scheme limits the chooser to email apps; the recipient goes
                // in EXTRA_EMAIL as a one-element array.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                putExtra(Intent.EXTRA_SUBJECT, "$app_name App Rating...!")
                putExtra(Intent.EXTRA_TEXT, message)
            }
            try {
                startActivity(intent)
                // Dismissing only after a successful start keeps the typed text on screen when no
                // email app exists.
                dismiss()
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "No email app found!", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(activity, "Please enter your feedback!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupListener() {
        binding.apply {

            btnSend.setOnClickListener {
                sendFeedback()
            }
            btnLater.setOnClickListener {
                dismiss()
            }

        }
    }

    /**
     * Returns null when the fragment has no activity; then binding stays uninitialised and the
     * dialog has no view.
     */
    private fun setupView(): View? {
        val inflater = (activity ?: return null).getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // A null parent with attach false lets AlertDialog.setView own the inflated root.
        binding = DialogFeedbackBinding.inflate(inflater, null, false)
        setupListener()
        return binding.root

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.Transparent)
        builder.setView(setupView())
        return builder.create()
    }

}
