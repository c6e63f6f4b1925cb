/*
 * Callback that resumes a waiting initialization step once the AppLovin SDK reports it is
 * initialized.
 */
package adprovider;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import coroutines.CancellableContinuation;

import lang.Unit;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
	public final CancellableContinuation continuation;

	public AppLovinInitListener(CancellableContinuation cancellableContinuation) {
		this.continuation = cancellableContinuation;
	}

	@Override
	public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
		CancellableContinuation cancellableContinuation = this.continuation;
		// Resuming only while active skips a continuation that was already cancelled or completed.
		if (cancellableContinuation.isActive()) {
			cancellableContinuation.resumeWith(Unit.INSTANCE);
		}
	}
}
