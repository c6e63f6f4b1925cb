/*
 * An ArrayList of TypeArgument that answers lookups for objects of any other type, including null,
 * without searching. For such objects, contains and remove return false, and indexOf and
 * lastIndexOf return -1.
 */
package types;

import java.util.ArrayList;

/**
 * Container of type arguments.
 */
public final class TypeArgumentList extends ArrayList<TypeArgument> implements TypeArgumentCollection {
    @Override
    public final boolean contains(Object element) {
        if (element instanceof TypeArgument) {
            return super.contains(element);
        }
        return false;
    }

    @Override
    public final int indexOf(Object element) {
        if (element instanceof TypeArgument) {
            return super.indexOf(element);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (element instanceof TypeArgument) {
            return super.lastIndexOf(element);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object element) {
        if (element instanceof TypeArgument) {
            return super.remove(element);
        }
        return false;
    }
    /**
     * The capacity only sizes the initial backing array; the list still starts empty.
     */
    public TypeArgumentList(int capacity) {
        super(capacity);
    }
}
