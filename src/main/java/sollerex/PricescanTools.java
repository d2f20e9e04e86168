package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.DontObfuscate;

import calvarel.ia.PriceScan;
import calvarel.ia.TheoreticalPriceSetIf;

import zentalix.PscanTransporterITF;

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

    /** The price grid that the scenario's range asks for, or null for the server's default grid. */
    public static double[] getPredefinedPriceGrid(TPSManagerIf<?> tpsManager) {
        PscanTransporterITF.DomainRangeSpec spec = tpsManager == null ? null : tpsManager.getDomainRangeSpec();
        return spec == null ? null : spec.getPriceGrid();
    }

    /** The half range of underlying price change that the request asks for, or null for the server's default. */
    public static Double getRequestedRange(AggregatedPricescanRequestIf request) {
        Double range = request.getExpectedDomainRangeChange();
        return range != null && isValidRaw(range.doubleValue()) ? range : null;
    }

    /** Whether a contract expiring at expiration has expired by the base date. */
    public static boolean isExpired(Expiry baseDate, Expiry expiration) {
        return baseDate != null && expiration != null && expiration.before(baseDate);
    }

    /** Gives the price set and the scans of a contract. */
    public interface PriceScanSourceIf {
        TheoreticalPriceSetIf getTPS(ContractID id);

        PriceScan getValueScan(ContractID id);

        PriceScan getPriceScan(ContractID id);
    }
}
