package types;

import entries.EntryList;
import enumsupport.EntryLists;

/**
 * Variance of a type argument or parameter.
 *
 * @property presentation displayable string ("in", "out", or empty string for invariant).
 */
public enum Variance {
    IN("in"),
    OUT("out"),
    /**
     * toString returns presentation, so INV prints as an empty string while IN and OUT print their
     * keywords.
     */
    INV("");


    // Constructor with a String parameter
    Variance(String presentation) {
        this.presentation = presentation;
    }

    // Method to get the presentation string
    @Override
    public String toString() {
        return presentation;
    }
    private static final EntryList $ENTRIES = EntryLists.of(values());
    private final String presentation;



}
