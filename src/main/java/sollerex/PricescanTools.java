package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

import calvarel.ia.PriceScan;
import calvarel.ia.TheoreticalPriceSetIf;

/** Checks of the values that price scan requests and aggregations work with. */
@DontObfuscate
public class PricescanTools {

    private PricescanTools() {
    }

    /** The value itself when it is a finite number, NaN otherwise. */
    public static double validate(double value) {
        return isValidRaw(value) ? value : Double.NaN;
    }

    public static boolean isValidRaw(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static boolean isValid(Double value) {
        return value != null && isValidRaw(value.doubleValue());
    }

    public static boolean isNonNegativeNonZeroValid(Double value) {
        return isValid(value) && value.doubleValue() > 0;
    }

    /** Gives the price set and the scans of a contract. */
    public interface PriceScanSourceIf {
        TheoreticalPriceSetIf getTPS(ContractID id);

        PriceScan getValueScan(ContractID id);

        PriceScan getPriceScan(ContractID id);
    }
}
