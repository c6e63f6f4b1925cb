package teldeza;

import android.content.Intent;

import com.telriro.teldeza.TeldeZa;
import com.telriro.teldeza.TeldeZaStartup;

import app.event.EventStream;
import app.event.PayloadEvent;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.processing.ProcessingAction;

import rr.i1_2;

import util.Checks;

import vn.velrifen.zip.presentation.ui.processing.CongratulationActivity;

/**
 * Picks its action by kind: 0 starts the startup coroutine for a TeldeZa target; any other
 * kind treats the target as a CongratulationActivity.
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
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                TeldeZa teldeZa = (TeldeZa) obj;
                // The target must match the kind, or the cast throws ClassCastException.
                rr.f_2.c(i1_2.b, null, null, new TeldeZaStartup(teldeZa, null), 3);
                return Unit.INSTANCE;
            default:
                CongratulationActivity congratulationActivity = (CongratulationActivity) obj;
                int i2 = CongratulationActivity.defaultCount;
                Checks.requireNotNull(congratulationActivity);
                Intent intent = congratulationActivity.getIntent();
                if (intent != null) {
                    serializableExtra = intent.getSerializableExtra("PROCESS_TYPE");
                } else {
                    serializableExtra = null;
                }
                // A missing intent, a missing extra or an extra of another type publishes a null
                // payload rather than failing.
                ProcessingAction processingAction = serializableExtra instanceof ProcessingAction ? (ProcessingAction) serializableExtra : null;
                bo.a_2<Object> bus = EventStream.bus;
                EventStream.publish(new PayloadEvent(processingAction));
                // Finishes only after the payload event has been published.
                congratulationActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
