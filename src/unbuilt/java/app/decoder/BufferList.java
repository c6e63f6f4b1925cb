/*
 * Serves as a timed item list, a float animation or a chain of providers, depending on which
 * constructor fills the one field, list. The list-backed role reports a single event at time 0 and
 * returns the whole list for any time at or after 0. The animation role passes each
 * VectorAnimation call straight to a FloatVectorAnimation. Each method casts list to the type it
 * expects, so only the methods matching the constructor can be used.
 */
package app.decoder;

import app.download.ReloadOnEventConsumer;

import decoding.TimedContent;

import pull.PullTokenFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import source.TokenSourceFactory;

import animation.AnimationConstants;
import animation.FloatAnimation;
import animation.FloatVectorAnimation;
import animation.SimpleFloatAnimation;
import animation.ValueVector;
import animation.VectorAnimation;

public final class BufferList implements TimedContent, VectorAnimation {

    /**
     * Its runtime type depends on the constructor; methods cast it unchecked, so calling valueAt
     * on a list-built instance throws ClassCastException.
     */
    public final Object list;

    public BufferList(List list) {
        this.list = list;
    }

    /**
     * addItem and addItems cast to ArrayList, so they work after this constructor, and after the
     * List constructor only if that list is an ArrayList.
     */
    public BufferList(int capacity) {
        this.list = new ArrayList<>(capacity);
    }

    /**
     * With a non-null interpolator, the animation built from it and the two bounds is used;
     * otherwise a SimpleFloatAnimation between first and second. Either one is wrapped in a
     * FloatVectorAnimation.
     */
    public BufferList(float first, float second, ValueVector interpolator) {
        super();
        int index = AnimationConstants.defaultValue;
        FloatAnimation animator;
        if (interpolator != null) {
            animator = new com.google.gson.internal.j(first, second, interpolator);
        } else {
            animator = new SimpleFloatAnimation(first, second);
        }
        FloatVectorAnimation animationState = new FloatVectorAnimation(animator);
        list = animationState;
    }

    public void addItem(Object task) {
        ArrayList list = (ArrayList) this.list;
        list.add(task);
    }

    /**
     * Null does nothing. Arrays, Collections, Iterables and Iterators are appended in order; any
     * other type throws UnsupportedOperationException. Collection is tested before Iterable so
     * that addAll is used.
     */
    public void addItems(Object items) {
        ArrayList list = (ArrayList) this.list;
        if (items == null) {
            return;
        } else {
            if (items instanceof Object[] array) {
                int length = array.length;
                // An empty array skips the capacity change; otherwise the capacity is grown once
                // for all the new elements.
                if (length > 0) {
                    list.ensureCapacity(list.size() + length);
                    Collections.addAll(list, array);
                }
            } else if (items instanceof Collection collection) {
                list.addAll(collection);
            } else if (items instanceof Iterable iterable) {
                Iterator iterator = iterable.iterator();

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    list.add(item);
                }
            } else {
                if (!(items instanceof Iterator)) {
                    throw new UnsupportedOperationException("Don't know how to spread " + items.getClass());
                }

                // The caller's iterator is used up by this loop and is empty afterwards.
                Iterator iterator = (Iterator) items;

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    list.add(item);
                }
            }

        }
    }

    public BufferList(ReloadOnEventConsumer consumer) {
        // One readerProvider is shared by every factory. Each factory is wrapped with
        // Memoizer.wrap before being passed to the next: the pull-token source feeds the token
        // source, which together with the type-adapter lookup feeds the constructor lookup, which
        // feeds the ComponentFactory stored in list.
        com.google.gson.internal.h_2 readerProvider = new com.google.gson.internal.h_2(consumer);
        provide.ValueProvider pullTokenSource = provide.Memoizer.wrap(new PullTokenFactory(readerProvider));
        provide.ValueProvider tokenSource = provide.Memoizer.wrap(new TokenSourceFactory(readerProvider, pullTokenSource));
        provide.ValueProvider typeAdapterLookup = provide.Memoizer.wrap(new lookup.TypeAdapterLookupFactory(readerProvider));
        provide.ValueProvider constructorTypeAdapterLookup = provide.Memoizer.wrap(new lookup.ConstructorLookupFactory(tokenSource, typeAdapterLookup, readerProvider));
        this.list = provide.Memoizer.wrap(new lookup.ComponentFactory(constructorTypeAdapterLookup));
    }

    @Override
    public final void prepare() {
        ((FloatVectorAnimation) this.list).getClass();
    }

    @Override
    public final int nextEventIndex(long timeUs) {
        int index;
        if (timeUs < 0L) {
            index = 0;
        } else {
            index = -1;
        }

        return index;
    }

    @Override
    public final List itemsAt(long timeUs) {
        List items;
        if (timeUs >= 0L) {
            items = (List) this.list;
        } else {
            items = Collections.emptyList();
        }

        return items;
    }

    @Override
    public final ValueVector valueAt(long playTimeNanos, ValueVector initialValue, ValueVector targetValue, ValueVector initialVelocity) {
        return ((FloatVectorAnimation) this.list).valueAt(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public final ValueVector endVelocity(ValueVector initialValue, ValueVector targetValue, ValueVector initialVelocity) {
        return ((FloatVectorAnimation) this.list).endVelocity(initialValue, targetValue, initialVelocity);
    }

    @Override
    public final long eventTime(int index) {
        validation.Checks.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public final ValueVector velocityAt(long playTimeNanos, ValueVector initialValue, ValueVector targetValue, ValueVector initialVelocity) {
        return ((FloatVectorAnimation) this.list).velocityAt(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public final int eventCount() {
        return 1;
    }

    @Override
    public final long durationNanos(ValueVector initialValue, ValueVector targetValue, ValueVector initialVelocity) {
        return ((FloatVectorAnimation) this.list).durationNanos(initialValue, targetValue, initialVelocity);
    }
}
