/*
 * Settings dialog listener that starts PhVelroDexActivity in a new task. The flag is read on every
 * call, so changing it later affects the next request.
 */
package velrodex;

import android.content.Intent;

import com.telriro.teldeza.ui.settings.secret.PhVelroDexActivity;

import settings.SettingsDialog;

import vn.velrifen.zip.ZipApplication;

/** Opens the secret settings screen when the debug flag is set. */
public final class VelroDexNavigator implements SettingsDialog.SettingsDialogListener {

  /**
   * Held by reference, so later changes to enabled are seen here.
   */
  public final DebugFlagHolder state;
  public final ZipApplication context;

  public VelroDexNavigator(DebugFlagHolder state, ZipApplication context) {
    this.state = state;
    this.context = context;
  }

  @Override
  public void openVelroDex() {
    if (state.enabled) {
      // The application context is not an Activity, so starting an activity from it requires
      // FLAG_ACTIVITY_NEW_TASK; without it, Android throws.
      context.startActivity(
          new Intent(context, PhVelroDexActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
  }
}
