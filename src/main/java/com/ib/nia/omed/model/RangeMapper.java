package com.ib.nia.omed.model;

import org.jfree.data.Range;

/** Turns a domain range mode into strikes for the plot it belongs to. */
public interface RangeMapper {
    /** The range around the spot that grows with time to expiry. */
    Range map(Double basePercentage, Double dailyIncrement);

    /** The range of all strikes. */
    Range full();

    /** The range of the strikes whose options are loaded. */
    Range optionsLoaded();
}
