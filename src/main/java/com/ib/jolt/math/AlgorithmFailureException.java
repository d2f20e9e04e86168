/*
 * A checked exception thrown when a numerical search ends without a result, as in RootSolver.
 */
package com.ib.jolt.math;

/** A numerical algorithm (a root search, an iteration) that found no result. */
public class AlgorithmFailureException extends Exception {
    public AlgorithmFailureException(String message) {
        super(message);
    }

    public AlgorithmFailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
