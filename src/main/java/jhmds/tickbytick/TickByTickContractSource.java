/*
 * Holds only the nested ContractSource interface; the private constructor keeps the outer class
 * from being instantiated.
 */
package jhmds.tickbytick;

/** Where the tick-by-tick data of a chart comes from. */
public final class TickByTickContractSource {

    private TickByTickContractSource() {
    }

    /** The contract whose ticks a chart subscribes to. */
    public interface ContractSource {
    }
}
