package teldeza;

import android.content.Intent;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vn.velrifen.zip.presentation.ui.processing.CongratulationActivity;
import vn.velrifen.zip.presentation.ui.processing.ProcessType;
import vn.velrifen.zip.presentation.widget.rx.RxBus;
import vn.velrifen.zip.presentation.widget.rx.UpdateMainView;

/**
 * Treats the target as a CongratulationActivity: tells the main screen which job has finished and
 * closes the result screen.
 */
public final class TeldeZaDispatchAction implements Function0 {
    public final int kind;
    public final Object target;

    public TeldeZaDispatchAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Serializable serializableExtra;
        Object obj = this.target;
        CongratulationActivity congratulationActivity = (CongratulationActivity) obj;
        int i2 = CongratulationActivity.defaultCount;
        java.util.Objects.requireNonNull(congratulationActivity);
        Intent intent = congratulationActivity.getIntent();
        if (intent != null) {
            serializableExtra = intent.getSerializableExtra("PROCESS_TYPE");
        } else {
            serializableExtra = null;
        }
        // A missing intent, a missing extra or an extra of another type sends nothing rather
        // than failing.
        if (serializableExtra instanceof ProcessType) {
            RxBus.INSTANCE.send(new UpdateMainView((ProcessType) serializableExtra));
        }
        // Finishes only after the event has been sent.
        congratulationActivity.finish();
        return Unit.INSTANCE;
    }
}
