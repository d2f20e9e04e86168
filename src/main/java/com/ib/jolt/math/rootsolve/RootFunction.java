/*
 * The function a RootSolver evaluates; throwing AlgorithmFailureException ends the search.
 */
package com.ib.jolt.math.rootsolve;

import com.ib.jolt.math.AlgorithmFailureException;

/** A function of one variable whose root a {@link RootSolver} looks for. */
public interface RootFunction {
    double evaluate(double x) throws AlgorithmFailureException;
}
