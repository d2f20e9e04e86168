/*
 * An immutable pair of an account spec and the value computed for it; it is built within the
 * package and read through its accessors.
 */
package feature.partitions;

import jalrotor.def.AccountSpec;

/** The few values of an account (or model) that a light request brings: its net liquidation value. */
public class AccountLightWeightData {
    /** Whether the net liquidation value is asked for. */
    public enum RequestNLV {
        DEFAULT
    }

    private final AccountSpec m_account;
    private final double m_netLiquidation;

    AccountLightWeightData(AccountSpec account, double netLiquidation) {
        m_account = account;
        m_netLiquidation = netLiquidation;
    }

    public AccountSpec account() {
        return m_account;
    }

    public double netLiquidation() {
        return m_netLiquidation;
    }

    @Override
    public String toString() {
        // Prints the spec followed by "NLV" and the value, e.g. a value of 300.0 ends in "NLV
        // 300.0".
        return m_account + " NLV " + m_netLiquidation;
    }
}
