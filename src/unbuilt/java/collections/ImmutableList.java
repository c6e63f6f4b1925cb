/*
 * Read-only list interface with a SubList view that maps indexes into a window of a backing
 * ImmutableList and holds no copy of its elements.
 */
package collections;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;
import java.util.List;

public interface ImmutableList<E> extends List<E>, Collection<E>, KMappedMarker {

    public static final class SubList<E> extends AbstractList<E> implements ImmutableList<E> {
        public final ImmutableList<E> list;
        public final int fromIndex;
        public final int size;

        public SubList(ImmutableList<? extends E> immutableList, int i, int i2) {
            this.list = (ImmutableList<E>) immutableList;
            this.fromIndex = i;
            // i and i2 are checked against the backing list's size before size becomes i2 - i.
            or.u_2.f(i, i2, immutableList.size());
            this.size = i2 - i;
        }

        @Override
        public final E get(int i) {
            or.u_2.d(i, this.size);
            // The index is checked against this view's size, then shifted by fromIndex; with
            // fromIndex 3, get(1) reads element 4 of the backing list.
            return (E) this.list.get(this.fromIndex + i);
        }

        @Override
        public final int getSize() {
            return this.size;
        }

        @Override
        public final List subList(int i, int i2) {
            or.u_2.f(i, i2, this.size);
            int i3 = this.fromIndex;
            // Nested views point at the original backing list, not at this view: with fromIndex 2,
            // subList(1, 3) covers its indexes 3 and 4.
            return new SubList(this.list, i + i3, i3 + i2);
        }
    }
}
