/*
 * Pairs a contract source with a scenario's price set manager, which the package reads through its
 * static getters. It also declares the checked failures of an aggregation, which
 * ScanAggregator.aggregateAllTps throws before it sums anything.
 */
package sollerex;

import com.ib.jolt.util.DontObfuscate;

/**
 * An aggregation over the theoretical price sets of one scenario: where the contracts and their
 * price sets come from, and the scenario's portfolio context.
 */
@DontObfuscate
public class TPSAggregation {
    /**
     * Supplies contracts and their price sets; it is fixed at construction.
     */
    private final ContractSourceIf environment;
    /**
     * Supplies the scenario's currency and portfolio context.
     */
    private final TPSManagerIf<?> scenario;

    public TPSAggregation(ContractSourceIf environment, TPSManagerIf<?> scenario) {
        this.environment = environment;
        this.scenario = scenario;
    }

    static ContractSourceIf getEnvironment(TPSAggregation aggregation) {
        return aggregation.environment;
    }

    static TPSManagerIf<?> getScenario(TPSAggregation aggregation) {
        return aggregation.scenario;
    }

    /** The price axes of the aggregated scans have no common range. */
    public static class NotOverlappingException extends Exception {
        private static final long serialVersionUID = 1L;

        /**
         * ScanAggregator builds this message from the contract label, the scan's x range and the
         * underlying price.
         */
        public NotOverlappingException(String message) {
            super(message);
        }
    }

    /** A position's currency can't be converted into the aggregation's currency. */
    public static class MissingConversionRateException extends Exception {
        private static final long serialVersionUID = 1L;

        /**
         * ScanAggregator passes the position's currency as the message.
         */
        public MissingConversionRateException(String message) {
            super(message);
        }
    }

    /** A price set of the aggregation is unusable. */
    public static class InvalidTPSException extends Exception {
        private static final long serialVersionUID = 1L;

        /**
         * ScanAggregator passes the contract's label as the message.
         */
        public InvalidTPSException(String message) {
            super(message);
        }
    }
}
