/*
 * Describes how the strike range is chosen; implementations compute the range with a RangeMapper
 * and save themselves as text.
 */
package com.ib.nia.omed.model;

import org.jfree.data.Range;

/** How the strike (domain) range of a volatility plot is chosen; saved as a '#'-separated string. */
public interface DomainRangeSpec {
    DomainRange.Mode getMode();

    /** Null when the mode takes no base percentage. */
    Double getBasePercentage();

    /** Null when the mode takes no daily increment. */
    Double getDailyIncrement();

    /**
     * Computes the range that the mode selects, using the given mapper.
     */
    Range getRange(RangeMapper rm);

    String serialize();
}
