/*
 * Defines read access to a date-time value's fields. getLong and isSupported are left to
 * implementers. The default get checks a field's range through range before reading it as an int.
 * The default query returns null for three specific query instances and otherwise lets the query
 * read the object itself.
 */
package j$.time.temporal;

import j$.time.DateTimeException;

import java.util.Objects;

public interface TemporalAccessor
{
    default public int get(final TemporalField field)
    {
        // The range decides both whether the field fits in an int at all and which values are
        // legal.
        var range = this.range(field);
        if (!range.isIntValue())
            throw new UnsupportedTemporalTypeException("Invalid field " + field + " for get() method, use getLong() instead");
        var value = this.getLong(field);
        // A value outside the range throws; for example, a field ranged 1 to 12 whose getLong
        // gives 13 fails here.
        if (!range.isValidValue(value))
            throw new DateTimeException("Invalid value for " + field + " (valid values " + range + "): " + value);
        // The narrowing cast is lossless, because the range was already confirmed to be an int
        // range containing the value.
        return (int)value;
    }

    public long getLong(final TemporalField field);

    public boolean isSupported(TemporalField field);

    default public Object query(final TemporalQuery query)
    {
        int ignore = TemporalQueries.$r8$clinit ;
        // These three queries return null by default, so an implementer that carries a chronology,
        // zone or similar value must override query to answer them.
        if (query == _$$Lambda$TemporalQueries$Owblv93rHZCWhOjHyr3l9wRyV6M.INSTANCE
         || query == _$$Lambda$TemporalQueries$70UJ_gKZVmUJD0zn63N5L4figc0.INSTANCE
         || query == _$$Lambda$TemporalQueries$Xf4hY1_wLoub8KCr5BIDpbvPr7Q.INSTANCE
            )
            return null;
        else
            return query.queryFrom(this);
    }

    default public ValueRange range(final TemporalField field)
    {
        // For ChronoField, unsupported fields throw before the fixed range is returned.
        if (field instanceof ChronoField )
          {
            var cf = (ChronoField) field;
            if (!this.isSupported(cf))
                throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
            return field.range();
            }
        // Other field types are null-checked and then asked for a range refined by this object.
        Objects.requireNonNull(field, "field");
        return field.rangeRefinedBy(this);
    }
}
