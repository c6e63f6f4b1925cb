/*
 * Initializes the AppLovin SDK as a suspending step and can mute its ad audio. initSdk records
 * user consent and builds an initialization configuration from the SDK key string resource, with
 * "max" as mediation provider. It optionally adds test advertising IDs from the debug data bundle,
 * then starts the SDK with a listener that resumes the waiting caller. The result is the
 * suspension marker while waiting, otherwise Unit.
 */
package adprovider;

import adconfig.InitConfig;

import android.os.BaseBundle;

import collections.ArrayHelpers;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import coroutines.CancellableContinuation;

import hn.zip.unzip.compressfile.extractfile.compressfolder.R;

import intrinsics.CoroutineState;
import intrinsics.SuspendUtils;

import lang.Unit;

import vn.velrifen.zip.ZipApplication;

public final class AppLovinInitializer extends AdProviderInitializer {

	@Override
	public final Object initSdk(InitializeAdProviderContinuation initializeAdProviderContinuation) {
		CancellableContinuation cancellableContinuation = new CancellableContinuation(1, SuspendUtils.intercepted(initializeAdProviderContinuation));
		cancellableContinuation.initCancellability();
		// Consent is set before initialize is called, so the SDK already has it when it starts.
		AppLovinPrivacySettings.setHasUserConsent(true);
		ZipApplication zipApplication = (ZipApplication) this.application;
		AppLovinSdkInitializationConfiguration.Builder mediationProvider = AppLovinSdkInitializationConfiguration.builder(zipApplication.getString(R.string.applovin_sdk_key)).setMediationProvider("max");
		// Debug data is optional: with no bundle, or no "test_advertising_ids" array in it, the
		// builder is used without test devices.
		BaseBundle debugData = ((InitConfig) this.config).configuration.getDebugData();
		if (debugData != null) {
			String[] stringArray = debugData.getStringArray("test_advertising_ids");
			if (stringArray != null) {
				// For example, a bundle holding two IDs yields a two-element list passed to the
				// builder.
				mediationProvider.setTestDeviceAdvertisingIds(ArrayHelpers.toList(stringArray));
			}
		}
		// The continuation was made cancellable before this call, so the listener can check
		// isActive when the SDK reports back.
		AppLovinSdk.getInstance(zipApplication).initialize(mediationProvider.build(), new AppLovinInitListener(cancellableContinuation));
		Object o = cancellableContinuation.getResult();
		return o == CoroutineState.COROUTINE_SUSPENDED ? o : Unit.INSTANCE;
	}

	@Override
	public final Unit applyMute() {
		// Muting goes through the SDK instance for the same application context that initSdk uses.
		AppLovinSdk.getInstance((ZipApplication) this.application).getSettings().setMuted(true);
		return Unit.INSTANCE;
	}

	public AppLovinInitializer(ZipApplication zipApplication, InitConfig initConfig) {
		super(zipApplication, initConfig);
	}
}
