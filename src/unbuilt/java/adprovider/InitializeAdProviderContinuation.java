/*
 * Holds the resumable state of initializeAdProvider while it is suspended. When resumed,
 * invokeSuspend saves the delivered result, marks label and re-enters initializeAdProvider with
 * this same object, so these fields carry the state across the suspension.
 */
package adprovider;

import adconfig.InitConfig;
import continuations.ContinuationImpl;
import continuations.DebugMetadata;

@DebugMetadata(c = "com.telriro.ads.ad_provider_init.AdProviderInitializer", f = "AdProviderInitializer.kt", l = {13, 15}, m = "initializeAdProvider")
public final class InitializeAdProviderContinuation extends ContinuationImpl {
	// Kept here because re-entry passes null in place of the config argument.
	public InitConfig config;

	public Object result;

	public int label;

	public final AdProviderInitializer initializer;

	public InitializeAdProviderContinuation(AdProviderInitializer adProviderInitializer, ContinuationImpl continuation) {
		super(continuation);
		this.initializer = adProviderInitializer;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Sets the sign bit and keeps the lower bits; for example, a label of 1 becomes
		// -2147483647.
		this.label |= Integer.MIN_VALUE;
		return this.initializer.initializeAdProvider(null, this);
	}
}
