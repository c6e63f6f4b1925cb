/*
 * Static helpers that put Android spans over a range of a Spannable and convert unit-tagged
 * lengths to pixels. The long arguments carry a unit type read with n_2.b and compared with two
 * type constants. With the first type, the density's e0 gives the size. With the second, n_2.c(j)
 * scales the given float. Any other type gives NaN or adds no span. Each span uses flags 33,
 * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the range is not styled.
 */
package spans;

import android.os.LocaleList;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;
import h1.b1_2;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import ui.unit.c_2;
import ui.unit.n_2;
import ui.unit.o_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public final class SpanStyler {

    public static final float toPixels(long j, float f, c_2 density) {
        // A value equal to n_2.c returns f unchanged, before the unit type is read.
        if (n_2.a(j, n_2.c)) {
            return f;
        }
        long type = n_2.b(j);
        if (o_2.a(type, 4294967296L)) {
            return density.e0(j);
        }
        if (o_2.a(type, 8589934592L)) {
            // For example, n_2.c(j) of 1.5 with f of 10 gives 15.
            return n_2.c(j) * f;
        }
        // Callers receive NaN for any unrecognized unit type.
        return Float.NaN;
    }

    public static final float toSpScaled(long j, float f, c_2 density) {
        long type = n_2.b(j);
        if (o_2.a(type, 4294967296L)) {
            double fontScale = density.K0();
            // If K0 is at most 1.05, or NaN, the plain e0 conversion is used; otherwise the result
            // is scaled, e.g. j's value 16 over N(f)'s value 8 with f 20 gives 40.
            if (!(fontScale > 1.05d)) {
                return density.e0(j);
            }
            return (n_2.c(j) / n_2.c(density.N(f))) * f;
        } else if (!o_2.a(type, 8589934592L)) {
            return Float.NaN;
        } else {
            return n_2.c(j) * f;
        }
    }

    public static final void setForegroundColor(Spannable spannable, long j, int i, int i2) {
        // A value of 16 adds no span; any other value goes through b1_2.d to get the color int.
        if (j != 16L) {
            spannable.setSpan(new ForegroundColorSpan(b1_2.d(j)), i, i2, 33);
        }
    }

    public static final void setFontSize(Spannable spannable, long j, c_2 density, int i, int i2) {
        long type = n_2.b(j);
        if (o_2.a(type, 4294967296L)) {
            // Rounded to the nearest int; the false flag makes AbsoluteSizeSpan read the size as
            // pixels, not dip.
            int roundToInt = MathKt.roundToInt(density.e0(j));
            spannable.setSpan(new AbsoluteSizeSpan(roundToInt, false), i, i2, 33);
            return;
        }
        if (o_2.a(type, 8589934592L)) {
            // Any other unit type adds no span.
            spannable.setSpan(new RelativeSizeSpan(n_2.c(j)), i, i2, 33);
        }
    }

    public static final void setLocales(Spannable spannable, p2.c_2 localeTags, int i, int i2) {
        // A null localeTags adds no span.
        if (localeTags != null) {
            Iterable iterable = localeTags.b;
            ArrayList localesList = new ArrayList(CollectionsKt.collectionSizeOrDefault(localeTags, 10));
            Iterator tagIterator = iterable.iterator();
            while (tagIterator.hasNext()) {
                // Each element's a field must be a Locale, or the Locale array copy below fails;
                // tag order is kept.
                localesList.add(((p2.b_2) tagIterator.next()).a);
            }
            Object[] array = localesList.toArray(new Locale[0]);
            // LocaleList keeps array order, so the first tag's locale has top priority.
            LocaleList localeList = new LocaleList(Arrays.copyOf((Locale[]) array, array.length));
            spannable.setSpan(new LocaleSpan(localeList), i, i2, 33);
        }
    }
}
