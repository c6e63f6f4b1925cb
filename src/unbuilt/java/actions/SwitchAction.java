/*
 * One Function0 type that serves three deferred actions, chosen by kind. Kind 0 opens a
 * RenameFileDialog for a MainActivity's selected item, and kind 1 calls c with null on the
 * target's d field. Any other kind builds a g9.g_2 from a WorkDatabase_Impl and returns it instead
 * of Unit.
 */
package actions;

import android.os.Bundle;
import androidx.work.impl.WorkDatabase_Impl;
import app.archive.passworddialog.RenameFileDialog;
import app.selectedfiles.FileSelectedEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import vn.velrifen.zip.presentation.ui.main.MainActivity;

public final class SwitchAction implements Function0 {

    /**
     * Its runtime type must match kind, or the cast in invoke throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public SwitchAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                MainActivity activity = (MainActivity) obj;
                // When this yields null, no dialog is shown and invoke returns Unit.
                FileSelectedEntity item = (FileSelectedEntity) io.s_2.P(activity.selectedItems);
                if (item != null) {
                    RenameFileDialog dialog = new RenameFileDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ITEM_SELECTED", item);
                    dialog.setArguments(bundle);
                    // The dialog gets a RefreshAction for this activity as its callback, so it can
                    // trigger a repository reload there.
                    dialog.callback = new RefreshAction(activity);
                    dialog.show(activity.getSupportFragmentManager(), "wv.g0");
                }
                break;
            }
            case 1:
                ((tk.g_2) obj).d.c(null);
                break;
            // Any kind other than 0 or 1, such as 2 or -1, lands here.
            default:
                WorkDatabase_Impl database = (WorkDatabase_Impl) obj;
                return new g9.g_2(database);
        }
        return Unit.INSTANCE;
    }
}
