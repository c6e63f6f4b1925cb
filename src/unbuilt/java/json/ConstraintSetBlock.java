/*
 * Container whose equals compares character content against another ConstraintSetBlock before
 * deferring to CLContainer. Its static block fills a local list of eight section names when the
 * class loads.
 */
package json;

import java.util.ArrayList;

public final class ConstraintSetBlock extends CLContainer {

    static {
        ArrayList arrayList = new ArrayList();
        arrayList.add("ConstraintSets");
        arrayList.add("Variables");
        arrayList.add("Generate");
        arrayList.add("Transitions");
        arrayList.add("KeyFrames");
        arrayList.add("KeyAttributes");
        arrayList.add("KeyPositions");
        arrayList.add("KeyCycles");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Different content returns false at once; for any other object type, or for matching
        // content, CLContainer's equals decides.
        if ((o instanceof ConstraintSetBlock) && !content().equals(((ConstraintSetBlock) o).content())) {
            return false;
        }
        return super.equals(o);
    }

    public ConstraintSetBlock(char[] content) {
        super(content);
    }
}
