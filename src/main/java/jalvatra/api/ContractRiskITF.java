/*
 * Ties a contract's id and parameters to its risk measure; following getUnderlyingRisk walks from
 * a derivative toward its underlying until the result is null.
 */
package jalvatra.api;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

/** The risk of one contract: its parameters, its risk measure and the risk of its underlying. */
@DontObfuscate
public interface ContractRiskITF {
    ContractID getContractId();

    ContractParameterITF getContractParameter();

    RiskMeasureITF getRiskMeasure();

    /** Null for an underlying itself. */
    ContractRiskITF getUnderlyingRisk();

    /** The scenario the risk is computed in; null for the real market. */
    String getScenarioID();
}
