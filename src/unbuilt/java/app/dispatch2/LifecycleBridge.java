/*
 * Implements r_2 by forwarding each e(source, event) call to ComposeOwner.onStateChanged, together
 * with the owner and DispatchState captured at construction.
 */
package app.dispatch2;

import androidx.lifecycle.r_2;

public final class LifecycleBridge implements r_2 {

    public final DispatchState state;
    public final ComposeOwner owner;

    public LifecycleBridge(ComposeOwner owner, DispatchState state) {
        this.state = state;
        this.owner = owner;
    }

    @Override
    public void e(androidx.lifecycle.t_2 source, androidx.lifecycle.m_2.a_2 event) {
        ComposeOwner.onStateChanged(state, owner, source, event);
    }
}
