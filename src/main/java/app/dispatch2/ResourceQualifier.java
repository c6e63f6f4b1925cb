package app.dispatch2;

import android.content.res.Resources;

import wo.l_2;

public final class ResourceQualifier {

    public final int minValue;
    public final int maxValue;
    public final l_2<Resources, Boolean> predicate;

    /**
     * No check is made here; minValue may exceed maxValue and predicate may be null.
     */
    public ResourceQualifier(int minValue, int maxValue, l_2 predicate) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.predicate = predicate;
    }
}
