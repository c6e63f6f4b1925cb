package collections.ordered

import io.i_2
import t0.d_2

// v0.b_2.a marks a missing neighbour link (start or end of the order)
internal class PersistentOrderedSet<E>(
    private val firstElement: Any?,
    private val lastElement: Any?,
    private val hashMap: d_2<E, Links>,
) : i_2<E>(), r0.b_2<E> {

    @Suppress("UNCHECKED_CAST")
    override fun add(element: E): PersistentOrderedSet<E> {
        // A duplicate returns this same set, so adding an element again does not move it to the
        // end.
        if (hashMap.containsKey(element))
            return this
        if (isEmpty())
            return PersistentOrderedSet(element, element, hashMap.e(element, Links()))

        val lastElement = lastElement as E

        // Example: adding c to [a, b] rewrites b as (a, c), stores c as (b, end marker) and makes
        // c the last element.
        return PersistentOrderedSet(
            firstElement,
            element,
            hashMap.e(lastElement, Links(hashMap.get(lastElement)!!.previous, element))
                .e(element, Links(lastElement, v0.b_2.a)),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun I(element: E): PersistentOrderedSet<E> {

        val (oldP, oldN) = hashMap[element] ?: return this

        var newHashMap = hashMap
        val node = hashMap.b
        // An unchanged node keeps the map as it is, a null node yields the empty map d_2.d, and
        // otherwise the count drops by one.
        val newNode = node.v(element?.hashCode() ?: 0, 0, element)
        if (node !== newNode) {
            newHashMap = if (newNode == null) d_2.d as d_2<E, Links> else d_2(newNode, hashMap.c - 1)
        }

        if (oldP !== v0.b_2.a) {
            val oldPLinks = newHashMap[oldP]!!
            newHashMap = newHashMap.e(oldP as E, Links(oldPLinks.previous, oldN))
        }

        if (oldN !== v0.b_2.a) {
            val oldNLinks = newHashMap[oldN]!!
            newHashMap = newHashMap.e(oldN as E, Links(oldP, oldNLinks.next))
        }

        // Example: removing a from [a, b] makes b first; removing the only element leaves both
        // ends as the marker.
        return PersistentOrderedSet(
            if (oldP !== v0.b_2.a) firstElement else oldN,
            if (oldN !== v0.b_2.a) lastElement else oldP,
            newHashMap,
        )
    }

    override fun contains(element: E): Boolean {
        return hashMap.containsKey(element)
    }

    override val size: Int
        get() = hashMap.c

    override fun iterator(): Iterator<E> {

        return PersistentOrderedSetIterator(
            firstElement = firstElement,
            hashMap = hashMap,
        )
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val EMPTY: PersistentOrderedSet<Nothing> =
            PersistentOrderedSet(v0.b_2.a, v0.b_2.a, d_2.d as d_2<Nothing, Links>)
    }
}
