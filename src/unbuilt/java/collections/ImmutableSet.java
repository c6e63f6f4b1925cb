/*
 * Set interface that adds plus, which returns a u0.b_2 for an added object, and builder, which
 * takes options.
 */
package collections;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;
import java.util.Set;

public interface ImmutableSet<E> extends Set, Collection, KMappedMarker {

    u0.b_2 plus(Object obj);

    u0.b_2 builder(o0.t2_2.c_2 setBuilderOptions);
}
