/*
 * Immutable pair of the layout info and decay value passed at construction.
 */
package app.snapping;

import i0.b1_2;
import i0.r0_2;
import i0.t_2;

public final class SnapLayoutInfo {

    public final b1_2 layoutInfo;
    public final t_2 decay;

    public SnapLayoutInfo(b1_2 layoutInfo, t_2 decay, r0_2 state) {
        this.layoutInfo = layoutInfo;
        this.decay = decay;
    }
}
