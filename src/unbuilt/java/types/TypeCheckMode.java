/*
 * Lists three modes; TypeSystemOps takes one in capture and returns one from captureStatus.
 */
package types;

import entries.EntryList;
import enumsupport.EntryLists;

/**
 * Subtype checking mode.
 */
public enum TypeCheckMode {
    FOR_SUBTYPING,

    FOR_INCORPORATION,

    FROM_EXPRESSION;

    private static final EntryList $ENTRIES = EntryLists.of(values());
}
