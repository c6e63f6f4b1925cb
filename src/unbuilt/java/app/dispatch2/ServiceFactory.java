/*
 * Callback whose invoke() acts by kind on a cast target. Kind 0 delegates to ComposeOwner, and the
 * default builds a new n1_2 over the work database. Kind 1 takes the file repository's observable,
 * wraps it with CredentialMapper in un.c_2, and subscribes a kind 3 DialogFactory to the result.
 */
package app.dispatch2;

import androidx.work.impl.WorkDatabase_Impl;

import app.archive.passworddialog.CredentialMapper;
import app.archive.passworddialog.PasswordDialogFragment;

import g9.n1_2;

import gp.q2_2;

import repository.FileRepository;

public final class ServiceFactory implements wo.a_2 {

    public final int kind;
    public final Object target;

    public ServiceFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ComposeOwner.createService((ComposeOwner) target);
            case 1:
                PasswordDialogFragment fragment = (PasswordDialogFragment) target;
                mn.a_2 disposables = fragment.disposables;
                ln.i_2 observable = ((FileRepository) ((ho.j) fragment.repositoryLazy).getValue()).observeFiles();
                CredentialMapper mapper = new CredentialMapper<>(fragment);
                un.c_2 mapped = new un.c_2<>(observable, mapper);
                DialogFactory observer = new DialogFactory(fragment, 3);
                // The handle from q2_2.d is stored in the fragment's disposables. Invoking this
                // case again adds a second subscription rather than replacing the first.
                disposables.b(q2_2.d(mapped, observer));
                return ho.f0_2.a;
            default:
                WorkDatabase_Impl database = (WorkDatabase_Impl) target;
                return new n1_2(database);
        }
    }
}
