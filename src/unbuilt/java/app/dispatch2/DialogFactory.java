/*
 * Callback whose invoke() acts on a target cast according to kind. Kinds 0, 1 and the default
 * create or read a value, kind 2 reloads a photo screen, and kind 3 finishes a password dialog.
 * ServiceFactory passes a kind 3 instance as the observer in its file-stream subscription.
 */
package app.dispatch2;

import android.app.Dialog;

import androidx.work.impl.WorkDatabase_Impl;

import app.archive.passworddialog.PasswordDialogFragment;

import app.event.EventStream;
import app.event.ResetEvent;
import app.event.TerminalEvent;

import g9.e1_2;

import app.photo.PhotoFragment;

public final class DialogFactory implements wo.a_2 {

    public final int kind;
    public final Object target;

    public DialogFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ComposeOwner.createDialog((ComposeOwner) target);
            case 1:
                return ((m0.g_2) target).d.a;
            case 2:
                ((PhotoFragment) target).reload();
                return ho.f0_2.a;
            case 3:
                PasswordDialogFragment fragment = (PasswordDialogFragment) target;
                bo.a_2<Object> subject = EventStream.subject;
                // Reset is published before terminal, then the password callback runs, then the
                // dialog closes. Both events go out even when no callback is set.
                EventStream.publish(new ResetEvent());
                EventStream.publish(new TerminalEvent());
                e1_2 callback = fragment.callback;
                if (callback != null) {
                    String password = (String) fragment.passwordLazy.getValue();
                    callback.invoke(password);
                }
                // getDialog returns null when the fragment shows no dialog, and dismissal is
                // skipped in that case.
                Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return ho.f0_2.a;
            default:
                WorkDatabase_Impl database = (WorkDatabase_Impl) target;
                return new g9.i0_2(database);
        }
    }
}
