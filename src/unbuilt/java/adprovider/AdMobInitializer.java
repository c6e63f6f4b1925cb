/*
 * Initializes the Google Mobile Ads SDK as a suspending step and can mute ad audio. initSdk wraps
 * the caller's continuation in a cancellable one and starts the SDK with a listener holding that
 * wrapper. It then returns either the suspension marker, so the caller waits for the listener, or
 * Unit when the result is already available.
 */
package adprovider;

import adconfig.InitConfig;

import com.google.android.gms.ads.MobileAds;

import coroutines.CancellableContinuation;

import intrinsics.CoroutineState;
import intrinsics.SuspendUtils;

import lang.Unit;

import vn.velrifen.zip.ZipApplication;

public final class AdMobInitializer extends AdProviderInitializer {

	@Override
	public final Object initSdk(InitializeAdProviderContinuation initializeAdProviderContinuation) {
		CancellableContinuation cancellableContinuation = new CancellableContinuation(1, SuspendUtils.intercepted(initializeAdProviderContinuation));
		cancellableContinuation.initCancellability();
		MobileAds.initialize((ZipApplication) this.application, new AdMobInitListener(cancellableContinuation));
		Object o = cancellableContinuation.getResult();
		// Any result other than the suspension marker is replaced by Unit, so the caller sees
		// plain completion.
		return o == CoroutineState.COROUTINE_SUSPENDED ? o : Unit.INSTANCE;
	}

	@Override
	public final Unit applyMute() {
		MobileAds.setAppMuted(true);
		return Unit.INSTANCE;
	}

	/**
	 * The application must be a ZipApplication, since both methods cast it to that type.
	 */
	public AdMobInitializer(ZipApplication zipApplication, InitConfig initConfig) {
		super(zipApplication, initConfig);
	}
}
