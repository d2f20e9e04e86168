/*
 * An implementation reports its usage through usage() and gets a callback with no arguments, so it
 * must read the new values itself.
 */
package feature.market;

import feature.market.efp.BasisPointsComputationUsage;

/**
 * Told when the inputs of a market computation change, for the computation it uses.
 */
public interface ComputationListener {

    BasisPointsComputationUsage usage();

    void onComputationChanged();
}
