/*
 * Click handler that flips the toggled flag in the screen's view model state. The state is updated
 * with a compare-and-set loop: read the current value, build a copy with toggled inverted, and
 * retry if another writer changed the state in between. Content and Summary states are copied with
 * their other fields unchanged; any other state is written back as is.
 */
package velrodex;

import android.view.View;

import com.telriro.teldeza.ui.settings.secret.PhVelroDexActivity;
import com.telriro.teldeza.ui.settings.secret.VelroDexViewModel;

import flow.MutableStateFlow;

public final class ToggleClickListener implements View.OnClickListener {

  public final PhVelroDexActivity activity;

  public ToggleClickListener(PhVelroDexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The view model is fetched from the activity's delegate at click time.
    VelroDexViewModel viewModel = (VelroDexViewModel) activity.viewModel$delegate.getValue();
    MutableStateFlow<VelroDexViewModel.State> flow = viewModel.state;
    VelroDexViewModel.State update;
    VelroDexViewModel.State current;
    // For example, Summary(c, false) becomes Summary(c, true); if a concurrent update stored
    // Summary(c, true) first, compareAndSet fails and the retry turns it into Summary(c, false).
    do {
      current = flow.getValue();
      update = current;

      if (current instanceof VelroDexViewModel.State.Content) {
        VelroDexViewModel.State.Content local = (VelroDexViewModel.State.Content) current;
        update = new VelroDexViewModel.State.Content(local.content, local.details, local.extras, !local.toggled);
        // In a do-while loop, continue jumps straight to the while condition, so the
        // compare-and-set still runs with the new state.
        continue;
      }

      if (current instanceof VelroDexViewModel.State.Summary) {
        VelroDexViewModel.State.Summary local = (VelroDexViewModel.State.Summary) current;
        update = new VelroDexViewModel.State.Summary(local.content, !local.toggled);
        continue;
      }
    } while (!flow.compareAndSet(current, update));
  }
}
