/*
 * Shows an about screen with a version label and two buttons: back closes the activity, and send
 * opens an email app with a prefilled feedback message. onCreate inflates the binding before
 * initData and setupListener run, because both write to the views through it.
 */
package vn.velrifen.zip.presentation.ui.about_us

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import vn.velrifen.zip.R
import vn.velrifen.zip.databinding.ActivityAboutUsBinding
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.ui.base.BaseActivity

class AboutUsActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, AboutUsActivity::class.java)
    }
    /**
     * Assigned in onCreate; touching it before then throws, since it is lateinit.
     */
    private lateinit var binding: ActivityAboutUsBinding

    private fun handleFeedback() {
        val addressMail = getString(R.string.app_email)
        val subject = "${getString(R.string.app_name)} feedback!"
        // Gives text such as "Info: API-33 MODEL-X", built from the running device's SDK level and
        // model.
        val deviceInfo = StringBuilder().apply {
            append("Info: ")
            append("API-${Build.VERSION.SDK_INT}")
            append(" ")
            append("MODEL-${Build.MODEL}")
        }
        // ACTION_SENDTO with a bare mailto: URI lets only email apps handle the intent, and the
        // recipient, subject and body go in as extras.
        Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(addressMail))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, deviceInfo.toString())
        }.also {
            try {
                startActivity(it)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, getString(R.string.no_email_app), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initData() {
        binding.tvVersion.text = String.format("Version %s", "2.0.2")
    }

    private fun setupListener() {
        // The results of both click subscriptions are collected in compositeDisposable, which
        // comes from BaseActivity.
        compositeDisposable.addAll(
            binding.btnBack.click {
                finish()
            },
            binding.btnSend.click {
                handleFeedback()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        setupListener()
    }


}
