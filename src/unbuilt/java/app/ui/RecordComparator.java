package app.ui;

import java.util.Comparator;

import yads.bf1;
import yads.zr_2;

public final class RecordComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Left and right must both be zr_2, or the casts throw ClassCastException.
        return bf1.a((zr_2) left, (zr_2) right);
    }
}
