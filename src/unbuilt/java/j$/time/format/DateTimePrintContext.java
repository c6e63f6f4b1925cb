/*
 * Holds the value being formatted along with its formatter while printing runs, after first
 * applying any chronology or zone override set on the formatter. The constructor compares those
 * overrides with the value's own chronology and zone. When the overrides differ, it either turns
 * an instant-capable value into a zoned date-time, or wraps the value together with the effective
 * date, chronology and zone. Printers read fields and queries through getValue. A counter raised
 * by startOptional and lowered by endOptional decides whether a missing value throws or yields
 * null.
 */
package j$.time.format;

import j$.time.DateTimeException;
import j$.time.Instant;
import j$.time.ZoneId;
import j$.time.ZoneOffset;
import j$.time.chrono.ChronoLocalDate;
import j$.time.chrono.Chronology;
import j$.time.chrono.IsoChronology;
import j$.time.temporal.ChronoField;
import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.TemporalField;
import j$.time.temporal.TemporalQueries;
import j$.time.temporal.TemporalQuery;
import j$.time.temporal._$$Lambda$TemporalQueries$70UJ_gKZVmUJD0zn63N5L4figc0;
import j$.time.temporal._$$Lambda$TemporalQueries$Owblv93rHZCWhOjHyr3l9wRyV6M;
import j$.time.zone.ZoneRules;
import j$.time.zone.ZoneRulesException;

import java.util.Locale;
import java.util.Objects;

final class DateTimePrintContext
{
    /**
     * Depth of the optional sections currently open; each startOptional must be matched by an
     * endOptional.
     */
    private int optional;
    private TemporalAccessor temporal;
    private DateTimeFormatter formatter;

    DateTimePrintContext(TemporalAccessor temporal, final DateTimeFormatter formatter) {

        Chronology override = formatter.getChronology();
        ZoneId overrideZone = formatter.getZone();
        // With no chronology or zone override, the temporal is kept as it is.
        if (override != null || overrideZone != null) {
            int ignore = TemporalQueries.$r8$clinit;
            // These two query results are cast to Chronology and ZoneId and are compared with the
            // overrides below.
            final Chronology temporalChrono = (Chronology) temporal.query(_$$Lambda$TemporalQueries$70UJ_gKZVmUJD0zn63N5L4figc0.INSTANCE);
            final ZoneId temporalZone = (ZoneId) temporal.query(_$$Lambda$TemporalQueries$Owblv93rHZCWhOjHyr3l9wRyV6M.INSTANCE);

            // An override that equals the value's own setting is dropped; for example, a formatter
            // zone equal to the value's zone gives a null overrideZone, and with no chronology
            // override either, the value is left unwrapped.
            override = (Objects.equals(override, temporalChrono)) ? null : override;
            overrideZone = (Objects.equals(overrideZone, temporalZone)) ? null : overrideZone;
            if (override != null || overrideZone != null) {
                Chronology effectiveChrono = (override != null) ? override : temporalChrono;
                if (overrideZone != null) {
                    // A value that can yield INSTANT_SECONDS is moved into the override zone as an
                    // instant; values without it can only be checked for a conflicting offset.
                    if (temporal.isSupported(ChronoField.INSTANT_SECONDS)) {
                        // Neither the override nor the value supplied a chronology, so ISO is
                        // used.
                        if(effectiveChrono == null)
                            effectiveChrono = IsoChronology.INSTANCE;
                        Instant instant;
                        if (temporal instanceof Instant) {
                            instant = (Instant) temporal;
                        } else {
                            try {
                                instant = Instant.ofEpochSecond(temporal.getLong(ChronoField.INSTANT_SECONDS),
                                        temporal.get(ChronoField.NANO_OF_SECOND));
                            } catch (DateTimeException e) {
                                throw new DateTimeException("Unable to obtain Instant from TemporalAccessor: " +
                                        temporal + " of type " + temporal.getClass().getName(), e);
                            }
                        }
                        // The converted zoned date-time replaces the value, and the early return
                        // skips the wrapper built below.
                        temporal = effectiveChrono.zonedDateTime(instant, overrideZone);
                        this.temporal = temporal;
                        this.formatter = formatter;
                        return;
                    } else {
                        // A fixed-offset zone is reduced to its offset before comparing
                        ZoneId normalizedZone;
                        try {
                            ZoneRules rules = overrideZone.getRules();
                            // A fixed-offset zone becomes its offset, taken at the epoch, so that
                            // the check below applies only to offset-like zones.
                            normalizedZone = rules.isFixedOffset() ? rules.getOffset(Instant.EPOCH) : overrideZone;
                        } catch (ZoneRulesException e) {
                            normalizedZone = overrideZone;
                        }
                        // Rejects a value that carries an offset different from the override's
                        // offset at the epoch; for example, an override of +02:00 against a value
                        // whose offset is +01:00 (3600 seconds, not 7200) throws.
                        if(normalizedZone instanceof ZoneOffset &&
                                temporal.isSupported(ChronoField.OFFSET_SECONDS) &&
                                temporal.get(ChronoField.OFFSET_SECONDS) != overrideZone.getRules().getOffset(Instant.EPOCH).getTotalSeconds()) {
                            throw new DateTimeException("Unable to apply override zone '" + overrideZone +
                                    "' because the temporal object being formatted has a different offset but" +
                                    " does not represent an instant: " + temporal);
                        }
                    }
                }
                final ZoneId effectiveZone = (overrideZone != null) ? overrideZone : temporalZone;
                ChronoLocalDate effectiveDate = null;
                if (override != null) {
                    // With an EPOCH_DAY field the value can be turned into a full date in the
                    // effective chronology.
                    if (temporal.isSupported (ChronoField.EPOCH_DAY))
                        effectiveDate = effectiveChrono.date (temporal);
                    else {
                        // Without a whole date, any date-based field the value supports causes an
                        // error. The check is skipped only when the override is ISO and the value
                        // has no chronology of its own, so a time-only value can still take a
                        // chronology override.
                        if (override != IsoChronology.INSTANCE || temporalChrono != null)
                            for (ChronoField field : ChronoField.values())
                              {
                                if (field.isDateBased() && temporal.isSupported (field))
                                    throw new DateTimeException
                                    ("Unable to apply override chronology '" + override +
                                     "' because the temporal object being formatted contains date fields but" +
                                     " does not represent a whole date: " + temporal);
                                }
                    }
                }
                // effectiveDate is null when no chronology override applies or no whole date could
                // be built.
                temporal = new DateTimePrintContext$1 (effectiveDate, temporal, effectiveChrono, effectiveZone);
            }
        }
        this.temporal = temporal;
        this.formatter = formatter;
    }

    void endOptional()
    {
        --this.optional;
    }

    DecimalStyle getDecimalStyle()
    {
        return this.formatter.getDecimalStyle();
    }

    Locale getLocale()
    {
        return this.formatter.getLocale();
    }

    TemporalAccessor getTemporal() {
        return temporal;
    }

    /**
     * Inside an optional section, a field that cannot be read yields null, which skips it; outside
     * one, the original exception is rethrown.
     */
    Long getValue(final TemporalField field)
    {
        try
          {
            return Long.valueOf( this.temporal.getLong(field) );
            }
        catch (final DateTimeException dte)
          {
            // The exception is rethrown when the depth is zero or below.
            if (this.optional <= 0)
                throw dte;
            }
        return null;
        }

    Object getValue(final TemporalQuery query)
    {
        final var result = this.temporal.query(query);
        // A null query result is allowed when the depth is not exactly zero; at zero, it becomes a
        // DateTimeException naming the value's class.
        if( result == null && this.optional == 0 )
            throw new DateTimeException("Unable to extract value: " + temporal.getClass());
        return result;
    }

    void startOptional()
    {
        ++this.optional;
    }

    @Override
    public String toString()
    {
        return this.temporal.toString();
    }
}
