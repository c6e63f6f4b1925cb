/*
 * Factory choosing by kind. Kind 0 registers a new back-press callback for the activity and
 * returns it. Any other kind wraps a lazily obtained value from the target.
 */
package app.dispatch2;

public final class BackPressureFactory implements wo.a_2 {

    public final int kind;
    public final Object target;

    public BackPressureFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                c.c0_2 activity = (c.c0_2) target;
                // A new callback is created and registered on every invoke, so calling twice
                // registers two of them.
                n7.a_2 callback = new n7.a_2();
                activity.getOnBackPressedDispatcher().b().c.b(callback);
                return callback;
            default:
                com.telriro.teldeza.d_2 teldeZa = (com.telriro.teldeza.d_2) target;
                // The value behind teldeZa.k is read and wrapped in a new gl.o_2 on every
                // call.
                return new gl.o_2((gl.d_2) teldeZa.k.getValue());
        }
    }
}
