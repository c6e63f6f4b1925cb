/*
 * Holds four public int arrays of attribute resource ids. Because they are public and static,
 * every reader shares the same mutable array instances.
 */
package teldeza;

public final class AttrIds {
    public static final int[] attrs = {2130968687};
    public static final int[] adAttrs = {2130968978, 2130969158, 2130969357, 2130969358, 2130969359, 2130969360, 2130969784,
            2130969785, 2130969946, 2130969999};
    public static final int[] colorAttrs = {2130969674, 2130969685};
    public static final int[] sizeAttrs = {2130969555, 2130969556, 2130969557, 2130969558};
}
