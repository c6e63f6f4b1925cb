/*
 * A base for temporal values whose only supported field is ERA. The value field selects the
 * behavior: for 0, get and query answer directly, and for any other value they defer to the
 * superclass. Every ERA read casts this object to NumberedEra, so only NumberedEra subclasses can
 * answer it without a ClassCastException.
 */
package temporal;

import calendar.EraType;
import calendar.NumberedEra;

import app.dispatch.WorkerDispatcher;

import text.Strings;

import time.AmountUnit;
import time.DateField;
import time.DateTimeField;
import time.DateUnit;
import time.Queries;
import time.Query;
import time.TemporalObject;
import time.UnsupportedFieldException;

public abstract class AbstractTemporalValue extends WorkerDispatcher implements EraType, TemporalObject {
    public final int value;
    public AbstractTemporalValue(int value) {
        super(false,8);
        this.value = value;
    }
    public AbstractTemporalValue(boolean immutable, int value) {
        super(immutable,8);
        this.value = value;
    }
    @Override
    public TemporalObject minus(long amount, AmountUnit unit) {
        // Negating Long.MIN_VALUE overflows back to itself. The subtraction is therefore split
        // into plus(Long.MAX_VALUE) followed by plus(1), which together add 2^63, the negation of
        // the amount.
        if (amount == Long.MIN_VALUE) {
            return ((this).plus(9223372036854775807L, unit)).plus(1,unit);
        } else {
          return (this).plus(-amount, unit);
        }
    }

    @Override
    public TemporalObject adjustInto(TemporalObject temporal) {
        // Writes this era number into the target's ERA field and returns whatever the target's
        // with returns.
        return temporal.with(((NumberedEra) this).eraValue, DateField.ERA);
    }

    @Override
    public int get(DateTimeField field) {
        switch(value) {
            case 0:
                // ERA is read straight from eraValue. Other fields are fetched through getLong and
                // checked against range(field) before being narrowed to int.
                return field == DateField.ERA ? ((NumberedEra) this).eraValue : range(field).checkValidIntValue(getLong(field), field);
            default:
                return super.get(field);
        }
    }

    @Override
    public long getLong(DateTimeField field) {
        // Among DateField constants only ERA is answered; every other one throws
        // UnsupportedFieldException. Fields that are not DateField compute their own value from
        // this object.
        if (field instanceof DateField) {
            if (field == DateField.ERA) {
                return ((NumberedEra) this).eraValue;
            } else {
                throw new UnsupportedFieldException(Strings.join("Unsupported field: ", field));
            }
        } else {
            return field.getFrom(this);
        }
    }

    @Override
    public boolean isSupported(DateTimeField field) {
        if (field instanceof DateField) {
            return field == DateField.ERA;
        } else {
                  // A null field is reported as unsupported instead of raising an error.
                  if (field != null) {
                      return field.isSupportedBy(this);
                  } else {
                      return false;
                  }
        }
    }

    @Override
    public Object query(Query query) {
        switch (value) {
            case 0:
                // PRECISION answers ERAS. Chronology, zone, zone id, offset, local date and local
                // time queries all answer null. Any other query is run against this object.
                if (query == Queries.PRECISION) {
                    return DateUnit.ERAS;
                } else if (query != Queries.CHRONOLOGY && query != Queries.ZONE && query != Queries.ZONE_ID && query != Queries.OFFSET && query != Queries.LOCAL_DATE && query != Queries.LOCAL_TIME) {
                    return query.queryFrom(this);
                }  else {
                    return null;
                }
        }

        // Reached only when value is not 0.
        return super.query(query);
    }
}
