package app.ui;

import java.util.Comparator;

import yads.hf0;

public final class PrimaryComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Both arguments must be hf0. This comparator uses hf0.a.
        return hf0.a((hf0) left, (hf0) right);
    }
}
