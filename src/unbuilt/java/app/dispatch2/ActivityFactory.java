/*
 * Callback whose invoke() picks one of four actions by the kind code and casts the stored target
 * to the type that action expects, so a target that does not match its kind fails with
 * ClassCastException. Kind 0 delegates to ComposeOwner, kind 1 computes a float, kind 2 fires an
 * optional prompt, and any other kind navigates back.
 */
package app.dispatch2;

import vn.velrifen.zip.presentation.ui.management.ManagementActivity;

import actions.MainFragment;

public final class ActivityFactory implements wo.a_2 {

    public final int kind;
    public final Object target;

    public ActivityFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ComposeOwner.createActivity((ComposeOwner) target);
            case 1:
                h0.n0_2 state = (h0.n0_2) target;
                // The result is q.e() minus q.a(), converted to float and boxed; for example 10
                // and 4 give 6.0f.
                return (float) (state.q.e() - state.q.a());
            case 2:
                cl.d_2 prompt = ((MainFragment) target).premiumPrompt;
                // The prompt may be unset; then nothing runs, but the same ho.f0_2.a value is
                // still returned.
                if (prompt != null) {
                    prompt.invoke();
                }
                return ho.f0_2.a;
            default:
                ManagementActivity activity = (ManagementActivity) target;
                int defaultCount = ManagementActivity.defaultCount;
                activity.navigateBack();
                return ho.f0_2.a;
        }
    }
}
