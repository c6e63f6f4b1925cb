/*
 * Callback taking a Boolean that ignores its argument and launches a state-refresh coroutine in
 * the view model's scope. Because the scope belongs to the ViewModel, the launched work is
 * cancelled when the ViewModel is cleared. Each invocation starts a new coroutine.
 */
package velrodex;

import androidx.lifecycle.ViewModelKt;

import com.telriro.teldeza.ui.settings.secret.RefreshStateCoroutine;
import com.telriro.teldeza.ui.settings.secret.VelroDexViewModel;

import coroutines.CoroutineLauncher;

import functions.Function1;

import lang.Unit;

public final class SecretViewModelObserver implements Function1<Boolean, Unit> {
  public final VelroDexViewModel viewModel;

  public SecretViewModelObserver(VelroDexViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public Unit invoke(Boolean value) {
    CoroutineLauncher.launch(
        ViewModelKt.getViewModelScope(this.viewModel),
        null,
        null,
        new RefreshStateCoroutine(this.viewModel, null),
        3);
    return Unit.INSTANCE;
  }
}
