/*
 * A Comparator that casts both items to jt and returns the result of jt.a.
 */
package app.ui;

import java.util.Comparator;

import yads.jt;

public final class ItemComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        return jt.a((jt) left, (jt) right);
    }
}
