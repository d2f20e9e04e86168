/*
 * Domain range specs without parameters: each constant carries a DomainRange mode, asks the
 * RangeMapper for the matching strike range, and serializes as its mode's name.
 */
package com.ib.nia.omed.model;

import org.jfree.data.Range;

/** Domain ranges that take no parameters. */
enum NoArgRange implements DomainRangeSpec {
    FULL(DomainRange.Mode.FULL), OPTIONS_LOADED(DomainRange.Mode.OPTIONS_LOADED);

    private final DomainRange.Mode mode;

    NoArgRange(DomainRange.Mode mode) {
        this.mode = mode;
    }

    @Override
    public DomainRange.Mode getMode() {
        return mode;
    }

    @Override
    public Double getBasePercentage() {
        // These ranges take no parameters, so both the base percentage and the daily increment are
        // null.
        return null;
    }

    @Override
    public Double getDailyIncrement() {
        return null;
    }

    @Override
    public Range getRange(RangeMapper rm) {
        return this == FULL ? rm.full() : rm.optionsLoaded();
    }

    @Override
    public String serialize() {
        return mode.name();
    }
}
