/*
 * Adapts one object to three callback interfaces, and each method casts latch to the type its role
 * needs. create reads it as TrackChooser.Parameters, get as b_2, and then as a CountDownLatch.
 * Passing the wrong object to the constructor surfaces only when the matching method runs.
 * BaseDecoder also reads latch directly to find the owning decoder.
 */
package app.decoder;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import media.TrackSet;

import supply.ValueSupplier;

import java.util.concurrent.CountDownLatch;

import collect.ReadOnlyList;
import collect.ListFactory;

import selection.TrackChooser;

public final class CallbackAdapter implements ValueSupplier, Continuation, TrackChooser.TrackInfo.Factory {
    // holds a different kind of object depending on which interface it serves
    public final Object latch;

    public CallbackAdapter(Object latch) {
        this.latch = latch;
    }

    @Override
    public ReadOnlyList create(int index,
                               TrackSet trackGroup,
                               int[] formats) {
        TrackChooser.Parameters parameters = (TrackChooser.Parameters) this.latch;
        ListFactory.EmptyList empty = ListFactory.EMPTY;
        ListFactory.Builder builder = new ListFactory.Builder<>();
        int position = 0;
        while (true) {
            int size = trackGroup.length;
            if (position < size) {
                TrackChooser.Candidate candidate =
                        new TrackChooser.Candidate(index,
                                trackGroup,
                                position,
                                parameters,
                                formats[position]);
                builder.add(candidate);
                position++;
            } else {
                return builder.build();
            }
        }
    }

    @Override
    public Object get() {
        com.bumptech.glide.b_2 impl = (com.bumptech.glide.b_2) this.latch;
        return impl.new b_3();
    }

    @Override
    public Object then(Task task) {
        CountDownLatch latch = (CountDownLatch) this.latch;
        latch.countDown();
        return null;
    }
}
