/*
 * A position resolved in one scenario: unlike BasicPositionIf, price and value are primitives, and
 * it adds the scenario id and whether a valid price scan exists. The defaults derive the size as a
 * double, a combo conid from conid and parent combo key, and emptiness.
 */
package sollerex;

import com.ib.jolt.ref.contract.ComboConID;
import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.DontObfuscate;

import java.math.BigDecimal;

/** A position of an aggregation in one scenario, with its price and value resolved. */
@DontObfuscate
public interface PositionIf {

    String getParentComboKeyId();

    ContractID getConid();

    ContractID getGenericUltimateUnderid();

    Contract.AssetType getAssetType();

    double getMultiplier();

    double getPrice();

    BigDecimal getPositionSize();

    default double getPositionSizeDouble() {
        // Throws on a null size, which isEmptyPosition instead treats as empty.
        return getPositionSize().doubleValue();
    }

    double getValue();

    String getScenarioId();

    boolean hasValidPricescan();

    Currency getCurrency();

    default ComboConID getComboConid() {
        return ComboConID.of(getConid(), getParentComboKeyId());
    }

    default boolean isEmptyPosition() {
        // signum ignores scale, so 0 and 0.00 both count as empty, unlike a BigDecimal.equals
        // test.
        return getPositionSize() == null || getPositionSize().signum() == 0;
    }

    default boolean isNonEmptyPosition() {
        return !isEmptyPosition();
    }
}
