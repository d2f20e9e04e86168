/*
 * Sums the scans of all positions of a hierarchy into one curve, one point per x. For an absolute
 * price domain, priceAxis picks the x values and movedUnderlyingPrice maps each x to every
 * position's own ultimate underlying price. For a percentage domain, changeAxis picks the changes
 * and changedUnderlyingPrice applies them. In both domains valueAt scales each position's per-unit
 * value, which unitValue finds by walking a derivative's chain of underlying scans and falling
 * back to derivedGreek. All data is read through the collector and the request on each call, and
 * nothing is cached between calls.
 */
package sollerex;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.LogWriter;

import java.util.TreeSet;

import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceVarianceRelation;
import calvarel.ia.TheoreticalPriceSet;
import calvarel.ia.TheoreticalPriceSetIf;

import zentalix.PscanTransporterITF;

/**
 * Sums the price scans of the positions of a hierarchy into one curve: the value and the greeks of
 * the whole set over one underlying's price (each position moved with its underlying, beta weighted
 * or by its price relation) or over a common percentage change of every underlying, in the base
 * currency.
 */
final class ScanAggregator {
    /**
     * In percent: the default grid spans -30% to +30%.
     */
    private static final double DEFAULT_HALF_RANGE = 30.0;
    /**
     * Points on each side of zero, so the default grid has 21 points in steps of 3%.
     */
    private static final int DEFAULT_HALF_GRID_COUNT = 10;

    private final String requestId;
    private final PositionHierarchy<Position> hierarchy;
    private final AggregatedPricescanRequestIf request;
    private final BackupPriceContractSource collector;
    private final PscanTransporterITF.DomainRangeSpec domainRangeSpec;

    ScanAggregator(final String requestId, final PositionHierarchy<Position> hierarchy, final AggregatedPricescanRequestIf request,
            final BackupPriceContractSource collector, final PscanTransporterITF.DomainRangeSpec domainRangeSpec) {
        this.requestId = requestId;
        this.hierarchy = hierarchy;
        this.request = request;
        this.collector = collector;
        this.domainRangeSpec = domainRangeSpec;
    }

    /** The value of every position over the selected underlying's prices. */
    TheoreticalPriceSet aggregateUnderlyingTps(final ContractID underlying) {
        // Sorted ascending with duplicates removed, so the scan's points are added in x order.
        final double[] axis = priceAxis(underlying);
        final PriceScan values = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
        for (final double x : axis) {
            double sum = 0;
            for (final Position p : hierarchy.getPositions()) {
                // Each position is evaluated at the price its own underlying takes when the
                // selected underlying is at x.
                final double u = movedUnderlyingPrice(p, underlying, x);
                sum += valueAt(p, PriceScanIf.PriceScanType.PS_TYPE_PS, u, true);
            }
            values.addPricePoint(x, sum);
        }
        // The set's underlying and domain are the selected contract and absolute price.
        return result(underlying, TheoreticalPriceSetIf.UnderDomainType.AbsolutePrice, values);
    }

    /** A greek of every position over the selected underlying's prices. */
    PriceScan aggregateScan(final ContractID underlying, final PriceScanIf.PriceScanType type, final boolean withMultiplier) {
        final PriceScan scan = new PriceScan(type);
        for (final double x : priceAxis(underlying)) {
            double sum = 0;
            for (final Position p : hierarchy.getPositions()) {
                // Passing false for withMultiplier sums the greek per unit of size, without the
                // contract multiplier.
                sum += valueAt(p, type, movedUnderlyingPrice(p, underlying, x), withMultiplier);
            }
            scan.addPricePoint(x, sum);
        }
        return scan;
    }

    /** The value of every position over a common percentage change of all underlyings. */
    TheoreticalPriceSet aggregateAllTps() throws TPSAggregation.NotOverlappingException, TPSAggregation.MissingConversionRateException,
            TPSAggregation.InvalidTPSException {
        // All positions are checked first, so one bad position aborts the whole request with an
        // exception instead of producing a partial curve.
        for (final Position p : hierarchy.getPositions()) {
            checkPosition(p);
        }
        final PriceScan values = new PriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
        for (final double change : changeAxis()) {
            double sum = 0;
            for (final Position p : hierarchy.getPositions()) {
                sum += valueAt(p, PriceScanIf.PriceScanType.PS_TYPE_PS, changedUnderlyingPrice(p, change), true);
            }
            // The x of each point is the change in percent, such as -30 or 10.
            values.addPricePoint(change, sum);
        }
        // No single underlying applies, so the set carries INVALID_CONID.
        return result(ContractID.INVALID_CONID, TheoreticalPriceSetIf.UnderDomainType.PercentageChange, values);
    }

    /** A greek of every position over a common percentage change of all underlyings. */
    PriceScan aggregateScanForAll(final PriceScanIf.PriceScanType type, final boolean withMultiplier) {
        final PriceScan scan = new PriceScan(type);
        for (final double change : changeAxis()) {
            double sum = 0;
            for (final Position p : hierarchy.getPositions()) {
                // No pre-check runs here; a position whose unit value is invalid contributes zero
                // through valueAt.
                sum += valueAt(p, type, changedUnderlyingPrice(p, change), withMultiplier);
            }
            scan.addPricePoint(change, sum);
        }
        return scan;
    }

    private TheoreticalPriceSet result(final ContractID conid, final TheoreticalPriceSetIf.UnderDomainType domain, final PriceScan values) {
        final TheoreticalPriceSet tps = new TheoreticalPriceSet(domain, TheoreticalPriceSetIf.BasePriceType.Dynamic);
        tps.conid(conid);
        tps.underlyingConid(conid);
        // today's value of the positions is the set's mark, set before the scan is in so that the scan keeps its values
        double today = 0;
        for (final Position p : hierarchy.getPositions()) {
            // A rate that isValidRaw rejects falls back to 1.0, so that value is added
            // unconverted; for example, a value of 1000 at rate 0.9 adds 900.
            final double rate = conversionRate(collector.getContractParam(p.getConid()).getCurrency());
            today += p.getValue() * (PricescanTools.isValidRaw(rate) ? rate : 1.0);
        }
        tps.markToMarket(today);
        tps.addScan(values);
        LogWriter.Info(this, requestId, "aggregated", conid, values.size(), "points");
        return tps;
    }

    private void checkPosition(final Position p) throws TPSAggregation.MissingConversionRateException, TPSAggregation.InvalidTPSException,
            TPSAggregation.NotOverlappingException {
        final ContractParameterIf cp = collector.getContractParam(p.getConid());
        // The currency is checked for every position, derivative or not; a non-derivative needs
        // nothing more.
        if (!PricescanTools.isValidRaw(conversionRate(cp.getCurrency()))) {
            throw new TPSAggregation.MissingConversionRateException(String.valueOf(cp.getCurrency()));
        }
        if (!cp.getAssetType().isDerivative()) {
            return;
        }
        final TheoreticalPriceSet tps = collector.getPriceScanHandle(p.getConid(), null, false);
        if (tps == null || !tps.isValid()) {
            throw new TPSAggregation.InvalidTPSException(cp.getLabel());
        }
        final double und = underlyingPrice(tps);
        // Fails when the underlying's current price lies outside the scan's x range: with a scan
        // over 80..120 and an underlying at 125, the message ends "80.0..120.0 vs 125.0". The
        // check is skipped when isValidRaw rejects the price, for example when no underlying or
        // price is known.
        if (PricescanTools.isValidRaw(und) && (und < tps.getMinX() || und > tps.getMaxX())) {
            throw new TPSAggregation.NotOverlappingException(cp.getLabel() + " " + tps.getMinX() + ".." + tps.getMaxX() + " vs " + und);
        }
    }

    private double underlyingPrice(final TheoreticalPriceSet tps) {
        final ContractID und = tps.getUnderlyingConid();
        final Double price = und == null ? null : collector.getPrice(und, null);
        return price == null ? Double.NaN : price;
    }

    /** The contract's value (PS scan) or greek at the price of its ultimate underlying, times size, multiplier and rate. */
    private double valueAt(final Position p, final PriceScanIf.PriceScanType type, final double ultimatePrice, final boolean withMultiplier) {
        // Depth starts at 0 so that unitValue can bound its recursion through underlyings.
        final double unit = unitValue(p.getConid(), type, ultimatePrice, 0);
        if (!PricescanTools.isValidRaw(unit)) {
            // An unusable unit value contributes nothing rather than turning the whole sum
            // invalid.
            return 0;
        }
        final ContractParameterIf cp = collector.getContractParam(p.getConid());
        final double multiplier = withMultiplier ? p.getMultiplier() : 1.0;
        final double rate = conversionRate(cp.getCurrency());
        // For example, a unit value of 2.5, a size of 10, a multiplier of 100 and a rate of 0.9
        // give 2250.
        return unit * p.getPositionSizeDouble() * multiplier * (PricescanTools.isValidRaw(rate) ? rate : 1.0);
    }

    private double unitValue(final ContractID conid, final PriceScanIf.PriceScanType type, final double ultimatePrice, final int depth) {
        final ContractParameterIf cp = collector.getContractParam(conid);
        final TheoreticalPriceSet tps = collector.getPriceScanHandle(conid, null, false);
        // A contract without parameters is treated like a non-derivative, whose value is its own
        // price.
        final boolean ultimate = cp == null || !cp.getAssetType().isDerivative();
        final PriceScan values = tps == null ? null : tps.getPriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
        if (values == null || values.isEmpty()) {
            if (!ultimate) {
                return Double.NaN;
            }
            // With no value scan, an ultimate contract is valued at the price itself, with delta 1
            // and every other greek 0; a stock at 50 gives PS 50 and delta 1. A derivative with no
            // scan returns NaN, which valueAt drops.
            return type == PriceScanIf.PriceScanType.PS_TYPE_PS ? ultimatePrice
                    : type == PriceScanIf.PriceScanType.PS_TYPE_DELTA ? 1.0 : 0.0;
        }
        double x = ultimatePrice;
        final ContractID und = tps.getUnderlyingConid();
        // When a derivative is scanned on an intermediate underlying, that underlying's own value
        // at the ultimate price becomes x. For example, an option on a future takes the future's
        // value at the index price. Depth stops after four levels, which also ends any cycle of
        // underlyings.
        if (!ultimate && und != null && !und.equals(conid) && depth < 4 && cp.getGenericUltimateUnderlying() != null
                && !und.equals(cp.getGenericUltimateUnderlying().getConid())) {
            x = unitValue(und, PriceScanIf.PriceScanType.PS_TYPE_PS, ultimatePrice, depth + 1);
        }
        final PriceScan scan = tps.getPriceScan(type);
        // A scan the server sent is used directly; otherwise the greek is derived from the value
        // scan at x.
        return scan != null && !scan.isEmpty() ? PriceScan.eval(scan, x) : derivedGreek(tps, values, type, x);
    }

    /**
     * A greek that the server did not send, from the scans it did: delta and gamma as the first and
     * second difference of the value scan over one grid step (extrapolated past its ends), vega as half the spread of the volatility up and down
     * scans; the others are not known (zero).
     */
    private static double derivedGreek(final TheoreticalPriceSet tps, final PriceScan values, final PriceScanIf.PriceScanType type, final double x) {
        // The step is the mean grid spacing: a scan over 80..120 with 21 points gives h = 2. A
        // single point gives 0.1% of x instead, for example 0.1 at x = 100, but never less than
        // 1e-6.
        final double h = values.size() > 1 ? Math.abs(values.getMaxX() - values.getMinX()) / (values.size() - 1) : Math.max(1e-6, Math.abs(x) * 1e-3);
        switch (type) {
        case PS_TYPE_DELTA:
            // Central difference: with values of 11 at x+h and 7 at x-h and h = 2, delta is
            // (11-7)/4 = 1.
            return (PriceScan.interp(values, x + h) - PriceScan.interp(values, x - h)) / (2 * h);
        case PS_TYPE_GAMMA:
            // With values of 11, 8 and 7 at x+h, x and x-h and h = 2, gamma is (11-16+7)/4 = 0.5.
            return (PriceScan.interp(values, x + h) - 2 * PriceScan.interp(values, x) + PriceScan.interp(values, x - h)) / (h * h);
        case PS_TYPE_VEGA:
            final PriceScan up = tps.getPriceScan(PriceScanIf.PriceScanType.PS_TYPE_PVU);
            final PriceScan down = tps.getPriceScan(PriceScanIf.PriceScanType.PS_TYPE_PVD);
            // Missing or empty volatility scans give a vega of 0 rather than NaN.
            return up == null || down == null || up.isEmpty() || down.isEmpty() ? 0.0 : (PriceScan.eval(up, x) - PriceScan.eval(down, x)) / 2;
        default:
            return 0.0;
        }
    }

    private double conversionRate(final Currency currency) {
        final Currency base = request.getBaseCurrency();
        // No base currency, no position currency, or the same currency all give 1.0. Otherwise the
        // request's rate is returned unchecked, and callers test it with isValidRaw.
        return base == null || currency == null || base.equals(currency) ? 1.0 : request.getConversionRate(currency);
    }

    private ContractID ultimateUnderlying(final Position p) {
        final ContractParameterIf cp = collector.getContractParam(p.getConid());
        // A non-derivative is its own ultimate underlying.
        return cp.getAssetType().isDerivative() ? cp.getGenericUltimateUnderlying().getConid() : p.getConid();
    }

    private double price(final ContractID conid) {
        final Double price = collector.getPrice(conid, null);
        return price == null ? Double.NaN : price;
    }

    /** How many times the position's underlying moves when the reference moves: its beta ratio, its price relation, or one. */
    private double moveRatio(final ContractID underlying, final ContractID selected) {
        if (underlying.equals(selected)) {
            return 1.0;
        }
        // Beta weighting scales moves by the ratio of the two betas against the reference
        // contract: a beta of 1.5 against a selected beta of 1.2 gives 1.25. A missing selection
        // counts as beta 1, and invalid betas or a zero selected beta give 1.
        if (request.isBetaWeighted()) {
            final double beta = beta(underlying);
            final double selectedBeta = selected == null || ContractID.INVALID_CONID.equals(selected) ? 1.0 : beta(selected);
            return PricescanTools.isValidRaw(beta) && PricescanTools.isValidRaw(selectedBeta) && selectedBeta != 0 ? beta / selectedBeta : 1.0;
        }
        final PriceVarianceRelation relation = request.getPrimaryInfo(underlying);
        // Without beta weighting, a price relation counts only when its primary underlying is the
        // selected contract; otherwise the position moves one to one.
        return relation != null && selected != null && relation.primaryUndConid() == selected.getConid() ? relation.ratio() : 1.0;
    }

    private double beta(final ContractID conid) {
        final ContractParameterIf cp = collector.getContractParam(conid);
        return cp == null ? Double.NaN : cp.getBeta(request.getReferenceContractId());
    }

    private double movedUnderlyingPrice(final Position p, final ContractID selected, final double selectedPrice) {
        final ContractID underlying = ultimateUnderlying(p);
        if (underlying.equals(selected)) {
            return selectedPrice;
        }
        final double base = price(selected);
        // The selected contract's relative move: moving from 100 to 110 gives 0.1. An unknown or
        // zero current price gives 0, which leaves other underlyings at their current prices.
        final double change = PricescanTools.isValidRaw(base) && base != 0 ? selectedPrice / base - 1.0 : 0.0;
        // With an underlying price of 50, a ratio of 1.25 and a change of 0.1, the moved price is
        // 50 × 1.125 = 56.25.
        return price(underlying) * (1.0 + moveRatio(underlying, selected) * change);
    }

    private double changedUnderlyingPrice(final Position p, final double changePercent) {
        final ContractID underlying = ultimateUnderlying(p);
        // Outside beta weighting, every underlying moves by the same percentage.
        final double ratio = request.isBetaWeighted() ? moveRatio(underlying, request.getReferenceContractId()) : 1.0;
        // With a price of 40, a ratio of 1.5 and a change of 10, the price is 40 × 1.15 = 46.
        return price(underlying) * (1.0 + ratio * changePercent / 100.0);
    }

    /** The underlying's prices: its own scan's, else those of the scans on it, else a grid around its price. */
    private double[] priceAxis(final ContractID underlying) {
        final TreeSet<Double> xs = new TreeSet<>();
        final TheoreticalPriceSet own = collector.getPriceScanHandle(underlying, null, false);
        if (own != null && own.getPriceScan() != null) {
            own.getPriceScan().forEach(point -> xs.add(point.x));
        }
        if (xs.isEmpty()) {
            // This fallback takes the union of the x values of every position scan whose
            // underlying is this contract.
            for (final Position p : hierarchy.getPositions()) {
                final TheoreticalPriceSet tps = collector.getPriceScanHandle(p.getConid(), null, false);
                if (tps != null && tps.getPriceScan() != null && underlying.equals(tps.getUnderlyingConid())) {
                    tps.getPriceScan().forEach(point -> xs.add(point.x));
                }
            }
        }
        if (xs.isEmpty()) {
            // This last fallback scales the percentage grid around the current price: a price of
            // 200 on the default grid gives 140..260 in steps of 6.
            final double base = price(underlying);
            for (final double change : changeAxis()) {
                xs.add(base * (1.0 + change / 100.0));
            }
        }
        return xs.stream().mapToDouble(Double::doubleValue).toArray();
    }

    /** The percentage changes of the grid: the request's price grid, else its range and grid count. */
    private double[] changeAxis() {
        final double[] grid = domainRangeSpec == null ? null : domainRangeSpec.getPriceGrid();
        if (grid != null && grid.length > 0) {
            final TreeSet<Double> xs = new TreeSet<>();
            // Each grid value is mirrored and zero is added: {5, 10} becomes -10, -5, 0, 5, 10.
            for (final double g : grid) {
                xs.add(g);
                xs.add(-g);
            }
            xs.add(0.0);
            return xs.stream().mapToDouble(Double::doubleValue).toArray();
        }
        final Double range = domainRangeSpec == null ? null : domainRangeSpec.getExpectedRangeChange();
        final Integer count = domainRangeSpec == null ? null : domainRangeSpec.getHalfGridCount();
        // A range of at most 1 is read as a fraction, so 0.2 becomes 20; a larger range is already
        // in percent. A missing, invalid or non-positive range uses 30.
        final double half = range != null && PricescanTools.isValidRaw(range) && range > 0 ? (range <= 1 ? range * 100 : range) : DEFAULT_HALF_RANGE;
        final int n = count != null && count > 0 ? count : DEFAULT_HALF_GRID_COUNT;
        final double[] axis = new double[2 * n + 1];
        for (int i = -n; i <= n; i++) {
            // With a half range of 30 and n = 10, the axis runs -30, -27, …, 27, 30.
            axis[i + n] = half * i / n;
        }
        return axis;
    }
}
