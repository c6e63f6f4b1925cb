/*
 * When invoked, starts a load from the activity's FileRepository and subscribes an ItemsConsumer
 * to the result.
 */
package actions;

import app.gestures.ItemsConsumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import repository.FileRepository;
import util.ObservableUtils;
import vn.velrifen.zip.presentation.ui.main.MainActivity;

public final class RefreshAction implements Function0 {

    public final MainActivity activity;

    public RefreshAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int state = MainActivity.classState;
        MainActivity activity = this.activity;
        // The subscription is added to activity.disposables, so it is held with the activity's
        // other subscriptions instead of being dropped.
        activity.disposables.b(ObservableUtils.subscribe(((FileRepository) ((ho.j) activity.repository).getValue()).load(), new ItemsConsumer(activity, 1)));
        return Unit.INSTANCE;
    }
}
