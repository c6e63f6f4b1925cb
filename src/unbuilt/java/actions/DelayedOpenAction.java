/*
 * When invoked, publishes a ResetEvent and then a TerminalEvent on the shared EventStream, then
 * schedules an OpenFileRunnable for the stored path.
 */
package actions;

import android.os.Handler;
import android.os.Looper;
import app.event.EventStream;
import app.event.ResetEvent;
import app.event.TerminalEvent;
import app.ui.OpenFileRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import vn.velrifen.zip.presentation.ui.main.MainActivity;

public final class DelayedOpenAction implements Function0 {

    public final MainActivity activity;

    public final String path;

    public DelayedOpenAction(String path, MainActivity mainActivity) {
        this.activity = mainActivity;
        this.path = path;
    }

    @Override
    public final Object invoke() {
        int state = MainActivity.classState;
        bo.a_2<Object> subject = EventStream.subject;
        EventStream.publish(new ResetEvent());
        EventStream.publish(new TerminalEvent());
        // The runnable runs on the main looper's thread whatever thread invoke ran on, 200 ms
        // after both publish calls have returned.
        new Handler(Looper.getMainLooper()).postDelayed(new OpenFileRunnable(1, this.activity, this.path), 200L);
        return Unit.INSTANCE;
    }
}
