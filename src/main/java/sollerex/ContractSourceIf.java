/*
 * Answers lookups keyed by contract and scenario id: primary info, price, price-category flag,
 * debug text and the price scan handle, where a flag picks dynamic scans. Contract parameters are
 * keyed by conid alone, and the last method maps parameters to the underlying they are grouped
 * under.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import calvarel.ia.PriceVarianceRelation;
import calvarel.ia.TheoreticalPriceSet;

/** Where an aggregation looks up contracts, their prices and price scans, per scenario. */
@DontObfuscate
public interface ContractSourceIf {

    PriceVarianceRelation getPrimaryInfo(ContractID conid, String scenarioId);

    String getDebugStringForContract(ContractID conid, String scenarioId);

    boolean isPriceInvalidCategory(ContractID conid, String scenarioId);

    ContractParameterIf getContractParam(ContractID conid);

    Double getPrice(ContractID conid, String scenarioId);

    TheoreticalPriceSet getPriceScanHandle(ContractID conid, String scenarioId, boolean useDynamic);

    ContractID getUnderlyingConidForAggregationHierarchy(ContractParameterIf cp);
}
