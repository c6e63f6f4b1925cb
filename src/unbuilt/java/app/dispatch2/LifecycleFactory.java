/*
 * Callback whose invoke() acts by kind on a target cast to that case's type. Kind 0 delegates to
 * ComposeOwner. Kind 1 attaches an observer to a lifecycle. Kind 2 clears a text modifier's E
 * field and refreshes it. The default calls H.e with the activity and the tag "main" on the
 * instance returned by d_2.a_2.a().
 */
package app.dispatch2;

import y1.q_2;

import actions.MainFragment;

public final class LifecycleFactory implements wo.a_2 {

    public final int kind;
    public final Object target;

    public LifecycleFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ComposeOwner.createLifecycle((ComposeOwner) target);
            case 1:
                e8.d_2 owner = (e8.d_2) target;
                // Every call adds a fresh observer, so repeated invokes register several.
                owner.getLifecycle().addObserver(new e8.a_2(owner));
                return ho.f0_2.a;
            case 2:
                androidx.compose.foundation.text.modifiers.b_2 modifier = (androidx.compose.foundation.text.modifiers.b_2) target;
                // E is cleared before P(), N() and q_2.a run on the modifier; this case always
                // reports true.
                modifier.E = null;
                y1.k_2.f(modifier).P();
                y1.k_2.f(modifier).N();
                q_2.a(modifier);
                return Boolean.TRUE;
            default:
                MainFragment fragment = (MainFragment) target;
                androidx.fragment.app.x_2 activity = fragment.getActivity();
                // getActivity is null while the fragment is detached; then nothing opens, and the
                // same value is still returned.
                if (activity != null) {
                    com.telriro.teldeza.d_2 premium = com.telriro.teldeza.d_2.a_2.a();
                    premium.H.e(activity, "main");
                }
                return ho.f0_2.a;
        }
    }
}
