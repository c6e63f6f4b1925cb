/*
 * Click handler that opens the AppLovin mediation debugger, using the activity as the context for
 * the SDK instance.
 */
package velrodex;

import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.telriro.teldeza.ui.settings.secret.PhVelroDexActivity;

public final class MediationDebuggerClickListener implements View.OnClickListener {

  public final PhVelroDexActivity activity;

  public MediationDebuggerClickListener(PhVelroDexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AppLovinSdk.getInstance(activity).showMediationDebugger();
  }
}
