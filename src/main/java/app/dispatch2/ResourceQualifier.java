/*
 * Immutable holder of an int minimum, an int maximum and a predicate from Resources to Boolean;
 * the raw Function1 argument is stored unchecked.
 */
package app.dispatch2;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class ResourceQualifier {

    public final int minValue;
    public final int maxValue;
    public final Function1<Resources, Boolean> predicate;

    public ResourceQualifier(int minValue, int maxValue, Function1 predicate) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.predicate = predicate;
    }
}
