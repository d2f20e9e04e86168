/*
 * Static data of one contract as aggregation checks it: asset type, currency, multiplier, expiry
 * and real expiration time, the direct and the generic ultimate underlying, a label for reasons,
 * and whether an economic value rule applies, which excludes its positions.
 */
package sollerex;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;

/** The contract data that a price scan aggregation needs. */
@DontObfuscate
public interface ContractParameterIf {

    ContractID getConid();

    String getLabel();

    Contract.AssetType getAssetType();

    Currency getCurrency();

    double getMultiplier();

    ContractID getUnderlyingConid();

    ContractParameterIf getGenericUltimateUnderlying();

    Expiry getExpiry();

    Expiry getRealExpirationTime();

    boolean hasEconomicValueRule();

    /** The contract's beta against the reference contract. */
    double getBeta(ContractID referenceConid);
}
