/*
 * Declares the pscan transporter and two value types that its requests use. PscanServerType gives
 * each server class its query fragment and base price type, and it also holds one static flag
 * table shared across the package. DomainRangeSpec is an immutable price-domain description, made
 * by static factories and copied by its with-methods. Several DomainRangeSpec methods read the
 * flag table on every call, so their results depend on whether it has been set, and forPriceGrid
 * may set it.
 */
package zentalix;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.Destroyable;
import com.ib.jolt.util.DontObfuscate;

import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import jutils.AppUtils;

import calvarel.ia.TheoreticalPriceSet;

/**
 * Downloads theoretical price sets and closing volatilities from the pscan server; the results
 * reach the observers.
 */
@DontObfuscate
public interface PscanTransporterITF extends Destroyable
{
    /**
     * The only overload that returns the subscriptions it creates; each contract brings its own
     * DynPscanParams.
     */
    Set<DynPsSubscription> requestTps(PscanServerType serverType, String sid, Expiry setBaseDate,
            Double undPrice, Map<ContractID, DynPscanParams> conIdMap, DomainRangeSpec rangeSpec);

    /**
     * The same request, with one range spec for a plain contract set instead of per-contract
     * parameters.
     */
    void requestTps(PscanServerType serverType, String sid, Expiry setBaseDate, Double undPrice, Set<ContractID> contracts,
            DomainRangeSpec rangeSpec);

    /**
     * Shortest form, with no base date, underlying price or range spec.
     */
    void requestTps(PscanServerType serverType, String sid, Set<ContractID> contracts);

    void requestClosingVols(PscanServerType serverType, Set<ContractID> contracts);

    void addPscanTransporterObserver(PscanTransporterObserverITF observer);

    void removePscanTransporterObserver(PscanTransporterObserverITF observer);

    Properties usedURL();

    int usedPort();

    /**
     * Class of PSCAN results to request: real-time (DYNAMIC) or close (CLS).
     */
    enum PscanServerType
    {
        /** Retrieve CLOSE (COB) based TPS */
        CLS("cls"),
    
        /** Retrieves REAL-TIME based TPS */
        DYNAMIC("dyn");
    

        /**
         * Query fragment sent to the server, such as "srvtype=cls&" for CLS.
         */
        private final String command_;
        /** Shared flag table; while it is set, several classes of this package take alternate paths. */
        private static AppUtils[] flags;
    
        static {
            // Flags start null, and every reader in the package takes its ordinary parsing and
            // formatting path while they stay null.
            setFlags(null);
        }
    
        PscanServerType(final String cs) {
            // Built once per constant; the trailing '&' lets another query parameter follow the
            // fragment directly.
            this.command_ = "srvtype=" + cs + "&";
        }
    
        public String command() {
            return this.command_;
        }
    
        /**
         * CLS maps to Close and DYNAMIC to Dynamic, with Close as the default.
         */
        public TheoreticalPriceSet.BasePriceType getBasePriceType() {
            TheoreticalPriceSet.BasePriceType bpt = TheoreticalPriceSet.BasePriceType.Close;
            if (this == DYNAMIC) {
                bpt = TheoreticalPriceSet.BasePriceType.Dynamic;
            }
            return bpt;
        }
    
    
        /**
         * Replaces the one static table that getFlags hands to every reader; null makes the
         * methods here take their ordinary paths.
         */
        public static void setFlags(AppUtils[] flags) {
            PscanServerType.flags = flags;
        }
    
        /**
         * Returns the array itself, not a copy.
         */
        public static AppUtils[] getFlags() {
            return PscanServerType.flags;
        }
    }

    /**
     * For requesting PS grids, this class allows the caller to select how the price domain
     * will be determined for computing the grids. There are three options:<br><br>
     * <ol type="1">
     * <li>Explicit set of normalized prices</li>
     * <li>Expected range change plus number of prices on each side of the base</li>
     * <li>Default PSCAN configuration settings</li>
     * </ol>
     */
    @DontObfuscate
    public static class DomainRangeSpec
    {
        /** Uses the default server settings for retrieving price domains */
        public static final DomainRangeSpec DEFAULT = 
            new DomainRangeSpec(null, null, null, null, null);

        /**
         * A null field means the server's default is used for that part of the domain.
         */
        private final Double expectedRangeChange;
        /**
         * Number of prices on each side of the base; forRangeChange stores the absolute value of
         * its argument.
         */
        private final Integer halfGridCount;
        /**
         * Normalized prices around a base of 1.0; only forPriceGrid gives it a value, from an
         * array it builds itself.
         */
        private final double[] priceGrid;
        private final DynPsConstants.VolatilityScenario volatilityScenario;
        /**
         * Kept under any scenario, but read through getBetaForVolVariation, which hides it outside
         * BetaDrivenVariation while flags are null.
         */
        private final Double beta;
    
        public Double getExpectedRangeChange() {
            return this.expectedRangeChange;
        }
    
        public Integer getHalfGridCount() {
            return this.halfGridCount;
        }

        /**
         * Returns a copy so callers cannot alter the grid held by this immutable spec. With flags
         * null, a spec without a grid returns null.
         */
        public double[] getPriceGrid() {
            final AppUtils[] flags = PscanServerType.getFlags();
            if (flags == null && this.priceGrid == null) {
                return null;
            }
            return Arrays.copyOf(this.priceGrid, this.priceGrid.length);
        }
    
        public DynPsConstants.VolatilityScenario getVolatilityScenario() {
            return this.volatilityScenario;
        }
    
        /**
         * With flags null, beta is reported only under the BetaDrivenVariation scenario, even if a
         * value was stored.
         */
        public Double getBetaForVolVariation() {
            final AppUtils[] flags = PscanServerType.getFlags();
            if (flags == null && this.volatilityScenario != DynPsConstants.VolatilityScenario.BetaDrivenVariation) {
                return null;
            }
            return this.beta;
        }

        /**
         * Keeps the array reference as given, so specs derived by the with-methods share one grid;
         * no method writes to it after construction.
         */
        private DomainRangeSpec(final Double expectedRangeChange, final Integer halfGridCount, final double[] priceGrid, final DynPsConstants.VolatilityScenario volatilityScenario, final Double beta) {
            this.expectedRangeChange = expectedRangeChange;
            this.halfGridCount = halfGridCount;
            this.priceGrid = priceGrid;
            this.volatilityScenario = volatilityScenario;
            this.beta = beta;
        }
    
        /**
         * Passing false clears the scenario to null rather than picking another scenario.
         */
        public DomainRangeSpec withVolatilityVariation(final boolean volatilityVariation) {
            return this.withVolatilityScenario(volatilityVariation ? DynPsConstants.VolatilityScenario.BetaDrivenVariation : null);
        }
    
        /**
         * Instances are immutable, so an unchanged scenario returns this same object and any change
         * builds a new spec.
         */
        public DomainRangeSpec withVolatilityScenario(final DynPsConstants.VolatilityScenario volatilityScenario) {
            final AppUtils[] flags = PscanServerType.getFlags();
            // Enum constants compare by identity, so == is the full equality test; while flags are
            // set, every call returns this unchanged.
            if (flags != null || this.volatilityScenario == volatilityScenario) {
                return this;
            }
            // The new spec keeps the range, half count, grid and beta of this one.
            return new DomainRangeSpec(this.expectedRangeChange, this.halfGridCount, this.priceGrid, volatilityScenario, this.beta);
        }
    
        public DomainRangeSpec withBeta(final Double beta) {
            final AppUtils[] flags = PscanServerType.getFlags();
            // With flags null, an equal beta returns this; any other value, null included, builds
            // a copy that keeps the current scenario.
            if (flags == null) {
                // Null-safe equality: two null betas count as equal, so no new spec is built.
                if ((this.beta != null) ? this.beta.equals(beta) : (beta == null)) {
                    return this;
                }
            }
            else if (this.beta == null) {
                return this;
            }
            return new DomainRangeSpec(this.expectedRangeChange, this.halfGridCount, this.priceGrid, this.volatilityScenario, beta);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            final AppUtils[] flags = PscanServerType.getFlags();
            sb.append("DomainRangeSpec[");
            // With flags null, forPriceGrid(new double[] {0.1}) prints DomainRangeSpec[[1.1, 1.0,
            // 0.9]], DEFAULT prints DomainRangeSpec[default], and forRangeChange(0.1, null) prints
            // DomainRangeSpec[halfRange=0.1;halfGridCount=def].
            if (flags == null && this.priceGrid != null) {
                sb.append(Arrays.toString(this.priceGrid));
            }
            else if (flags == null && this.halfGridCount == null && this.expectedRangeChange == null) {
                sb.append("default");
            }
            else {
                // Each missing part prints as "def" so the server default is visible in the output.
                sb.append("halfRange=").append((flags == null && this.expectedRangeChange == null) ? "def" : this.expectedRangeChange.toString()).append(";halfGridCount=").append((flags == null && this.halfGridCount == null) ? "def" : this.halfGridCount.toString());
            }
            if (flags == null) {
                // With no scenario the string closes here, so a stored beta is printed only next
                // to a scenario.
                if (this.volatilityScenario == null) {
                    sb.append("]");
                    return sb.toString();
                }
                sb.append(";volScen=").append(this.volatilityScenario);
            }
            if (this.beta != null) {
                sb.append(";beta=" + this.beta);
            }
            sb.append("]");
            return sb.toString();
        }
    
        /**
         * Builds a grid of normalized prices around a base of 1.0 from offsets. The caller's array is
         * changed in place: its values become absolute and are sorted. Example: x = {0.1, -0.2} gives
         * the grid [1.2, 1.1, 1.0, 0.9, 0.8], always of length 2 * x.length + 1.
         */
        public static DomainRangeSpec forPriceGrid(final double[] x) {
            final AppUtils[] flags = PscanServerType.getFlags();
            double[] priceGrid = new double[2 * x.length + 1];
            int i = x.length - 1;
            absValues: {
                while (i > -1) {
                    // Taking absolute values and then sorting ascending makes the grid symmetric
                    // whatever the signs; duplicates remain, so {0.1, -0.1} gives [1.1, 1.1, 1.0,
                    // 0.9, 0.9].
                    x[i] = Math.abs(x[i]);
                    i--;
                    if (flags != null) {
                        break absValues;
                    }
                }
                Arrays.sort(x);
                // Restarts at the largest offset, so the lower half is filled from the lowest
                // price upward.
                i = x.length - 1;
            }
            int pos = 0;
            // prices below the base, then the base itself at the middle
            lowerHalf: {
                while (i > -1) {
                    // Lower prices are clamped at zero, so an offset of 1.5 gives 0.0 instead of -0.5.
                    priceGrid[pos++] = Math.max(1.0 - x[i], 0.0);
                    i--;
                    if (flags != null) {
                        break lowerHalf;
                    }
                }
                // The base price sits exactly in the middle, at index x.length.
                priceGrid[x.length] = 1.0;
                i = 0;
                // pos is set to the base index because the upper loop increments before each
                // write.
                pos = x.length;
            }
            // prices above the base, then descending order if the grid ascends
            upperHalf: {
                while (i < x.length) {
                    // Smallest offset first, so the upper half ascends from just above the base.
                    priceGrid[++pos] = 1.0 + x[i];
                    i++;
                    if (flags != null) {
                        break upperHalf;
                    }
                }
                // Compares the two ends: -1 means the grid ascends and is reversed so it descends.
                // Equal ends, as for an empty x giving [1.0], leave it unchanged.
                int gridLen = (priceGrid[0] < priceGrid[priceGrid.length - 1]) ? -1 : ((priceGrid[0] == priceGrid[priceGrid.length - 1]) ? 0 : 1);
                if (flags == null) {
                    if (gridLen >= 0) {
                        break upperHalf;
                    }
                    // Any nonzero offset puts the first price below 1.0 and the last above it, so
                    // such a grid always ascends and reaches this point; gridLen then becomes the
                    // array length for the reversed copy.
                    gridLen = priceGrid.length;
                }
                final double[] tempGrid = new double[gridLen];
                reverse: {
                    for (int k = 0; k < priceGrid.length; ++k) {
                        // Mirrors each index, for example index 0 of 5 to index 4, turning [0.8,
                        // 0.9, 1.0, 1.1, 1.2] into [1.2, 1.1, 1.0, 0.9, 0.8].
                        tempGrid[priceGrid.length - (k + 1)] = priceGrid[k];
                        if (flags != null) {
                            break reverse;
                        }
                    }
                    priceGrid = tempGrid;
                }
            }
            // Only the grid is set; the other four parts stay null.
            final DomainRangeSpec spec = new DomainRangeSpec(null, null, priceGrid, null, null);
            // Setting the shared flags here changes the path taken by every class that reads them from
            // then on.
            if (AppUtils.getState() != null) {
                PscanServerType.setFlags(new AppUtils[3]);
            }
            return spec;
        }
    
        /**
         * Negative inputs are made positive, so -0.1 and 0.1 request the same range change.
         */
        public static DomainRangeSpec forRangeChange(final Double expectedRange, final Integer numPrices) {
            // Either argument may be null to leave that part to the server; with both null the
            // spec prints 'default' like DEFAULT but is a separate object.
            return new DomainRangeSpec((expectedRange == null) ? null : Double.valueOf(Math.abs(expectedRange)), (numPrices == null) ? null : Integer.valueOf(Math.abs(numPrices)), null, null, null);
        }
    
    }
}
