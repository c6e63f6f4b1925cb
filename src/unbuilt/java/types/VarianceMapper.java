/*
 * Maps each of the three ProjectionVariance constants to its Variance counterpart.
 */
package types;

import errors.UnmatchedBranchException;

import typing.ProjectionVariance;

/**
 * Converts {@link ProjectionVariance} values to {@link Variance}.
 */
public final class VarianceMapper {
    public static final Variance toVariance(ProjectionVariance variance) {
        switch (variance) {
            case INVARIANT: {
                return Variance.INV;
            }
            case IN_VARIANCE: {
                return Variance.IN;
            }
            case OUT_VARIANCE: {
                return Variance.OUT;
            }
        }
        // Reached only for a constant outside the three cases. A null argument never gets here,
        // because switching on a null enum throws NullPointerException first.
        throw new UnmatchedBranchException();
    }
}
