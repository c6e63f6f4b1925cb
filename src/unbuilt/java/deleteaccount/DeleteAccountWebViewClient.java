/*
 * Watches page loads in the delete-account web view. Once the form-submission page has loaded, it
 * closes the activity with a fixed result code.
 */
package deleteaccount;

public final class DeleteAccountWebViewClient extends android.webkit.WebViewClient {
    public final com.telriro.teldeza.ui.settings.delete_account.PhDeleteAccountActivity activity;

    public DeleteAccountWebViewClient(com.telriro.teldeza.ui.settings.delete_account.PhDeleteAccountActivity phDeleteAccountActivity) {
        this.activity = phDeleteAccountActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(android.webkit.WebView webView, java.lang.String str) {
        // String.valueOf turns a null URL into the text null, so the check is never handed null.
        if (or.s_2.F(java.lang.String.valueOf(str), "submitted.formspark.io", false)) {
            com.telriro.teldeza.ui.settings.delete_account.PhDeleteAccountActivity phDeleteAccountActivity = this.activity;
            // The result is set before the finish posted 800 ms later, so the caller receives
            // 1347566 when the activity closes.
            phDeleteAccountActivity.setResult(1347566);
            phDeleteAccountActivity.handler.postDelayed(new deleteaccount.DeferredActionRunnable(phDeleteAccountActivity, 0), 800L);
        }
    }
}
