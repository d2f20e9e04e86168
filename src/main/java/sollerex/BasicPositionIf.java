/*
 * Read-only view of one requested position: its ids, asset type, multiplier and currency, a
 * BigDecimal size, and boxed price and value. PositionIf mirrors it with primitive price and
 * value.
 */
package sollerex;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import java.math.BigDecimal;

/** A position as a price scan request gives it: prices and values may be missing (null). */
@DontObfuscate
public interface BasicPositionIf {

    String getParentComboKeyId();

    ContractID getConid();

    ContractID getGenericUltimateUnderid();

    Contract.AssetType getAssetType();

    double getMultiplier();

    Double getPrice();

    BigDecimal getPositionSize();

    Double getValue();

    Currency getCurrency();
}
