/*
 * Shows a titled web page in a WebView, with a back button that closes the screen. Callers build
 * the launch intent through createIntent. onCreate reads its two extras back in initData, sets the
 * toolbar title and hands the URL to the WebView. The WebView client then switches the progress
 * bar and error text as each page starts, finishes or reports an error.
 */
package vn.velrifen.zip.presentation.ui.policy

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import vn.velrifen.zip.databinding.ActivityPolicyBinding
import vn.velrifen.zip.presentation.extension.click
import vn.velrifen.zip.presentation.extension.gone
import vn.velrifen.zip.presentation.extension.visible
import vn.velrifen.zip.presentation.ui.base.BaseActivity

class PolicyActivity : BaseActivity() {

    /**
     * Set in onCreate before initData and setupListener run, because every later step reaches its
     * views through this binding.
     */
    private lateinit var binding: ActivityPolicyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initData()
        setupListener()
    }

    private fun initData() {
        // A missing title extra falls back to the fixed "Policy" text, and a missing URL extra
        // falls back to an empty string.
        val title = intent.getStringExtra(TITLE) ?: "Policy"
        val url = intent.getStringExtra(URL) ?: ""
        setupToolbar(title)
        loadWebView(url)
    }

    private fun loadWebView(url: String) {
        binding.wvPolicy.run {
            loadUrl(url)
            webViewClient = object : WebViewClient() {
                // Only hides the spinner; any error text shown earlier stays visible until the
                // next page start clears it.
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.run {
                        prgLoading.gone()
                    }
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // A new page load also hides any earlier error text.
                    binding.tvError.gone()
                    binding.prgLoading.visible()
                    super.onPageStarted(view, url, favicon)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    // The message embeds the error object's string form rather than only its
                    // description text.
                    val errMsg = "Got Error! $error"
                    binding.run {
                        tvError.visible()
                        tvError.text = errMsg
                        // The spinner is hidden here as well, so an error does not leave loading
                        // shown while the message is visible.
                        prgLoading.gone()
                    }
                    super.onReceivedError(view, request, error)
                }
            }
        }
    }

    private fun setupListener() {
        // The click subscription is added to the base class's compositeDisposable so it is held
        // with the activity's other subscriptions.
        compositeDisposable.addAll(
            binding.toolBar.btnBack.click {
                finish()
            }
        )
    }

    private fun setupToolbar(title: String) {
        binding.toolBar.tvToolbarTitle.text = title
    }

    companion object {
        /**
         * These keys are shared by createIntent and initData; renaming one side alone makes
         * initData fall back to its defaults.
         */
        private const val TITLE = "TITLE"
        private const val URL = "URL"
        fun createIntent(context: Context, title: String, url: String): Intent {
            return Intent(context, PolicyActivity::class.java).apply {
                putExtra(TITLE, title)
                putExtra(URL, url)
            }
        }
    }
}
