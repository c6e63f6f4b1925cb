/*
 * A Comparator that casts both items to a13 and delegates the ordering to b13.a.
 */
package app.ui;

import java.util.Comparator;

import yads.a13;
import yads.b13;

public final class FirstOrderComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return b13.a((a13) left, (a13) right);
    }
}
