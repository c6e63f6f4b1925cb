/*
 * A Runnable that picks one of three deferred calls by kind. Kind 0 calls b on a go0 with a bf2,
 * kind 1 calls a on an o82 with an m82, and any other kind hands both objects to the static wz1.a.
 */
package app.ui;

import yads.bf2;
import yads.go0;
import yads.j5_2;
import yads.m82;
import yads.o82;
import yads.wz1;

public final class DelegatingTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DelegatingTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are matched directly; every other value, negative ones included, falls
        // through to the default branch.
        switch (kind) {
            case 0 -> {
                go0 controller = (go0) first;
                bf2 callback = (bf2) second;
                controller.b(callback);
            }
            case 1 -> {
                o82 listener = (o82) first;
                m82 event = (m82) second;
                listener.a(event);
            }
            default -> {
                wz1 player = (wz1) first;
                j5_2 track = (j5_2) second;
                wz1.a(player, track);
            }
        }
    }
}
