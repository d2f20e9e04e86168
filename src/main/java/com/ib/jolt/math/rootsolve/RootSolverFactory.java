/*
 * Holds one root function, a search interval from low to high and stop criteria, and builds a new
 * RootSolver from those same inputs on every call.
 */
package com.ib.jolt.math.rootsolve;

public class RootSolverFactory {
    private final RootFunction function;
    private final double low;
    private final double high;
    private final StopCriteria criteria;

    public RootSolverFactory(RootFunction function, double low, double high, StopCriteria criteria) {
        this.function = function;
        this.low = low;
        this.high = high;
        this.criteria = criteria;
    }

    /**
     * Each call constructs a fresh solver from the stored fields, and the factory itself never
     * changes after construction.
     */
    public RootSolver createSolver() {
        return new RootSolver(function, low, high, criteria);
    }
}
