package app.ui;

import java.util.Comparator;

import yads.a13;
import yads.b13;

public final class SecondOrderComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Same a13 inputs as FirstOrderComparator, but this one uses b13.b.
        return b13.b((a13) left, (a13) right);
    }
}
