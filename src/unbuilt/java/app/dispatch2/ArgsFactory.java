/*
 * Factory whose invoke() returns a value chosen by kind, from a target cast to that case's type.
 * It yields ComposeOwner arguments, a path read from a password dialog's arguments, an element
 * combined through plus chains, or a new g9.c0_2 over the work database that is built fresh on
 * every call.
 */
package app.dispatch2;

import android.os.BaseBundle;

import androidx.work.impl.WorkDatabase_Impl;

import app.archive.passworddialog.PasswordDialogFragment;

import rr.n2_2;

public final class ArgsFactory implements wo.a_2 {

    public final int kind;
    public final Object target;

    public ArgsFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ComposeOwner.createArgs((ComposeOwner) target);
            case 1:
                BaseBundle args = ((PasswordDialogFragment) target).getArguments();
                // Either the arguments or the ARGS_PATH entry may be absent; both cases fall back
                // to the empty literal, so callers never get null.
                String path = args != null ? args.getString("ARGS_PATH") : null;
                return path != null ? path : "";
            case 2:
                xl.g_2 engine = (xl.g_2) target;
                return lo.h_2.a_2.a_3.d(new n2_2(null), new nm.g_2(rr.c0_2.a_2.b)).plus((rr.b0_2) engine.b.getValue())
                        .plus(new rr.e0_2("ktor-android-context"));
            default:
                WorkDatabase_Impl database = (WorkDatabase_Impl) target;
                return new g9.c0_2(database);
        }
    }
}
