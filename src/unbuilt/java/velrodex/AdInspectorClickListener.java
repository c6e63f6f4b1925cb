/*
 * Click handler that opens the AdMob ad inspector over the given activity, passing a new
 * AdInspectorCallback on each click.
 */
package velrodex;

import android.view.View;

import callbacks.AdInspectorCallback;

import com.google.android.gms.ads.MobileAds;
import com.telriro.teldeza.ui.settings.secret.PhVelroDexActivity;

public final class AdInspectorClickListener implements View.OnClickListener {

  public final PhVelroDexActivity activity;

  public AdInspectorClickListener(PhVelroDexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    MobileAds.openAdInspector(activity, new AdInspectorCallback(2));
  }
}
