/*
 * Entry composable for a server-driven activity. It gets its view model through a factory built on
 * the application, binds the view model's event stream to the activity with a default handler, and
 * renders ServerDrivenScreen from the UI state.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.serverdriven.ServerDrivenScreen
import app.serverdriven.ServerDrivenViewModel
import app.serverdriven.ServerDrivenViewModelFactory
import app.serverdriven.events.DefaultEventHandler
import app.serverdriven.events.EventsBinder
import com.telriro.teldeza.serverdriven.ui.ServerDrivenActivity

@Composable
fun ServerDrivenActivity.renderer() {
    val factory = ServerDrivenViewModelFactory(application)
    // viewModel reuses the instance held by the activity's ViewModelStoreOwner, so the factory
    // creates one only when none exists yet.
    val vm: ServerDrivenViewModel = viewModel(factory = factory)
    // Bind the view model's events to this activity
    EventsBinder(this, vm.events, DefaultEventHandler())
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state recomposes the screen.
    val state by vm.uiState.collectAsStateWithLifecycle()
    ServerDrivenScreen(state)
}
