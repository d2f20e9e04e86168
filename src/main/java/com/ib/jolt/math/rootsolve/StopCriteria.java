/*
 * An immutable set of limits that a root search reads through its getters. Nothing here checks
 * that the tolerances are positive or the counts non-negative.
 */
package com.ib.jolt.math.rootsolve;

/**
 * When a root search stops: the step in x is below xTolerance or |f(x)| is below fTolerance, within
 * maxIterations; a bracket is widened at most maxBracketExpansions times, and never starts narrower
 * than minBracketWidth.
 */
public class StopCriteria {
    private final double xTolerance;
    private final double fTolerance;
    private final int maxIterations;
    private final int maxBracketExpansions;
    private final double minBracketWidth;

    /**
     * Arguments are stored as given, in this order: x tolerance, f tolerance, iteration cap,
     * expansion cap, minimum width. Because two doubles lead and a double trails, a call site can
     * swap tolerances without a compile error.
     */
    public StopCriteria(double xTolerance, double fTolerance, int maxIterations, int maxBracketExpansions, double minBracketWidth) {
        this.xTolerance = xTolerance;
        this.fTolerance = fTolerance;
        this.maxIterations = maxIterations;
        this.maxBracketExpansions = maxBracketExpansions;
        this.minBracketWidth = minBracketWidth;
    }

    public double getXTolerance() {
        return xTolerance;
    }

    public double getFTolerance() {
        return fTolerance;
    }

    public int getMaxIterations() {
        return maxIterations;
    }

    public int getMaxBracketExpansions() {
        return maxBracketExpansions;
    }

    public double getMinBracketWidth() {
        return minBracketWidth;
    }
}
