package app.ui;

import java.util.Comparator;

import yads.hf0;

public final class SecondaryComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Same hf0 inputs as PrimaryComparator, but this one uses hf0.b.
        return hf0.b((hf0) left, (hf0) right);
    }
}
