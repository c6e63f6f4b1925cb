/*
 * Task continuation that ignores the value handed to then and returns an already-completed Task
 * holding the object given at construction.
 */
package velrodex;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;

public final class RemoteConfigContinuation implements HeightCalculatorFactory.GetTabCountFn, SuccessContinuation {

  public final Object value;

  public RemoteConfigContinuation(Object value) {
    this.value = value;
  }

  @Override
  public Task then(Object config) {
    // The stored value is cast on each call, so an object of another type fails here with
    // ClassCastException rather than at construction.
    com.google.firebase.remoteconfig.internal.c_2.a_2 response =
        (com.google.firebase.remoteconfig.internal.c_2.a_2) this.value;
    return Tasks.forResult(response);
  }
}
