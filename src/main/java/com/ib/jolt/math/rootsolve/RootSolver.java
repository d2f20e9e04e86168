/*
 * solve may be called repeatedly, since no field ever changes; it costs two evaluations per
 * bracket widening and one per iteration, and it reports failure as AlgorithmFailureException.
 */
package com.ib.jolt.math.rootsolve;

import com.ib.jolt.math.AlgorithmFailureException;

/**
 * Finds a root of a function: the bracket [low, high] is widened around its centre until the
 * function changes sign, then narrowed by regula falsi (Illinois variant) until the stop criteria hold.
 */
public class RootSolver {
    private final RootFunction function;
    private final double low;
    private final double high;
    private final StopCriteria criteria;

    public RootSolver(RootFunction function, double low, double high, StopCriteria criteria) {
        this.function = function;
        // The bounds may be given in either order.
        this.low = Math.min(low, high);
        this.high = Math.max(low, high);
        this.criteria = criteria;
    }

    public double solve() throws AlgorithmFailureException {
        double center = (low + high) / 2;
        // Example: low 1 and high 3 give a centre of 2 and half = max(1, min width, 2) = 2, so the
        // first bracket is [0, 4]; a zero centre uses 1 instead of |centre|.
        double half = Math.max((high - low) / 2, Math.max(criteria.getMinBracketWidth(), Math.abs(center) > 0 ? Math.abs(center) : 1.0));
        double a = center - half;
        double b = center + half;
        double fa = function.evaluate(a);
        double fb = function.evaluate(b);
        for (int i = 0; fa * fb > 0; i++) {
            if (i >= criteria.getMaxBracketExpansions()) {
                throw new AlgorithmFailureException("no sign change in [" + a + ", " + b + "]");
            }
            half *= 2;
            a = center - half;
            b = center + half;
            fa = function.evaluate(a);
            fb = function.evaluate(b);
        }
        // When fb is 0 instead, the first interpolation returns b exactly.
        if (fa == 0) {
            return a;
        }
        int side = 0;
        double x = b;
        for (int i = 0; i < criteria.getMaxIterations(); i++) {
            double previous = x;
            x = (a * fb - b * fa) / (fb - fa);
            double fx = function.evaluate(x);
            // && binds tighter than ||: the fTolerance test alone is enough; otherwise it needs
            // both a small step and a bracket no wider than twice xTolerance.
            if (Math.abs(fx) <= criteria.getFTolerance() || Math.abs(x - previous) <= criteria.getXTolerance() && Math.abs(b - a) <= 2 * criteria.getXTolerance()) {
                return x;
            }
            // fx has fb's sign, so b is replaced. If b was also replaced last time, fa is halved
            // so that the next guess moves towards a rather than stalling at the stale end. side
            // records which end moved last.
            if (fx * fb > 0) {
                b = x;
                fb = fx;
                if (side == -1) {
                    fa /= 2;
                }
                side = -1;
            } else {
                a = x;
                fa = fx;
                if (side == 1) {
                    fb /= 2;
                }
                side = 1;
            }
        }
        throw new AlgorithmFailureException("no convergence after " + criteria.getMaxIterations() + " iterations, last x " + x);
    }
}
