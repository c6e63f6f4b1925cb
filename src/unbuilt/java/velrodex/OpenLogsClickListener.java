/*
 * Click handler that opens the debug log viewer from the given activity through the shared
 * instance from Companion.getInstance(), passing the fixed label "PhSecretActivity".
 */
package velrodex;

import android.view.View;

import com.telriro.teldeza.TeldeZa;
import com.telriro.teldeza.ui.settings.secret.PhVelroDexActivity;

public final class OpenLogsClickListener implements View.OnClickListener {

  public final PhVelroDexActivity activity;

  public OpenLogsClickListener(PhVelroDexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    TeldeZa instance = TeldeZa.Companion.getInstance();
    instance.debugLogs.open(activity, "PhSecretActivity");
  }
}
