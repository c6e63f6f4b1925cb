/*
 * A Runnable with two deferred actions chosen by kind. Kind 0 hands an exception to cl_2.c. Any
 * other kind asks the delivery scheduler to handle a report channel's destination at HIGHEST
 * priority, then counts down a latch so that a thread waiting on it can continue.
 */
package app.ui;

import android.util.Log;

import delivery.ChannelImpl;
import delivery.DeliveryRuntime;
import delivery.Destination;

import java.util.concurrent.CountDownLatch;

import payload.ReportPayload;

import reporting.ReportSender;

import sending.EventChannel;
import sending.SendPriority;

import yads.cl_2;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                cl_2 client = (cl_2) first;
                Exception error = (Exception) second;
                client.c(error);
            }
            default -> {
                ReportSender transport = (ReportSender) first;
                CountDownLatch latch = (CountDownLatch) second;

                // Any Exception thrown while scheduling is swallowed, so execution always reaches
                // the latch countdown below.
                try {
                    EventChannel<ReportPayload> transportRef = transport.channel;
                    SendPriority priority = SendPriority.HIGHEST;
                    // Only a ChannelImpl exposes a destination to reschedule. Any other channel
                    // type is logged at level 5 (Log.WARN) when that level is enabled for the tag,
                    // and is otherwise skipped.
                    if (transportRef instanceof ChannelImpl) {
                        Destination event = ((ChannelImpl) transportRef).destination.withPriority(priority);
                        DeliveryRuntime.getInstance().scheduler.schedule(event, 1);
                    } else {
                        String tag = "TRuntime.".concat("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transportRef));
                        }
                    }
                } catch (Exception error) {
                    // Ignore all errors.
                }

                // Runs whether scheduling succeeded, threw an Exception or was skipped, so a
                // thread awaiting this latch is released in each of those cases.
                latch.countDown();
            }
        }
    }
}
