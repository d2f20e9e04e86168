/*
 * Starts the risk server on a free port and points IaAdapter at it. It then runs a
 * PricescanRequestAggregation over a request holding 100 shares of a stock and one call on it. The
 * aggregation reports through a callback that completes a CompletableFuture, and the test waits on
 * that future. Each point of the aggregated value curve is checked against the option model at the
 * request's volatility and yield, and the middle of the delta curve is checked for a plausible
 * range. The nested Contract, Holding and Request classes give the aggregation fixed contract
 * terms, positions and market inputs.
 */
package sollerex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.contract.Contract.AssetType;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.InterestRate;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.Holder;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import calvarel.Directory;
import calvarel.ia.PriceScan;
import calvarel.ia.PriceScanIf;
import calvarel.ia.PriceVarianceRelation;

import app.IaAdapter;
import jclient.ClientSession;

/** The aggregated value and delta curves of a stock and a call on it, priced by the stand-in pscan server at the request's volatility and yield. */
class PricescanRequestAggregationTest {
    /**
     * STOCK is the underlying of every option here, and CALL is the only option.
     */
    private static final ContractID STOCK = ContractID.create(265598);
    private static final ContractID CALL = ContractID.create(495512552);

    @Test
    void stockAndCallAggregateIntoOneValueCurveOverTheStockPrice() throws Exception {
        int port;
        // Opening a socket on port 0 lets the system choose a free port. The socket closes before
        // the server binds that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // RiskServer is loaded by name and its static main is called with the port and data
        // directory. The null target fits a static method. The cast to Object passes the array as
        // the single argument instead of spreading it as varargs.
        Class.forName("riskserver.RiskServer").getMethod("main", String[].class)
                .invoke(null, (Object) new String[] { String.valueOf(port), "stubs/riskserver" });
        // The adapter's server URL is set before IaAdapter.start.
        System.setProperty(IaAdapter.SERVER_PROPERTY, "http://localhost:" + port);
        IaAdapter.start(ClientSession.getInstance());
        try {
            // Either callback completes the future. A cancel completes it with an AssertionError,
            // so get fails at once instead of waiting out the timeout.
            CompletableFuture<AggregatedPricescanResponseIf.AggregatedPriceScanIf> result = new CompletableFuture<>();
            Request request = new Request();
            new PricescanRequestAggregation(request, new AggregatedPricescanResponseIf() {
                @Override
                public void onAggregatedPricescanReady(AggregatedPricescanRequestIf r, AggregatedPriceScanIf scan) {
                    result.complete(scan);
                }

                @Override
                public void onRequestCanceled(AggregatedPricescanRequestIf r) {
                    result.completeExceptionally(new AssertionError("canceled"));
                }
            }).start(new TaskExecutor("test"));

            // get throws TimeoutException after 30 seconds if neither callback fires.
            AggregatedPricescanResponseIf.AggregatedPriceScanIf scan = result.get(30, TimeUnit.SECONDS);
            // An empty excluded list means both the stock and the call were priced. Otherwise the
            // message shows which ones were left out.
            assertTrue(scan.getExcludedPositions().isEmpty(), scan.getExcludedPositions().toString());
            // The call's own price curve, of type PS_TYPE_PS.
            PriceScan call = (PriceScan) scan.getValuePricescanForContract(CALL).getPriceScan(PriceScanIf.PriceScanType.PS_TYPE_PS);
            PriceScan value = (PriceScan) scan.getValueScan();
            assertNotNull(value);
            for (int i = 0; i < value.size(); i++) {
                double x = value.getPoint(i).getX();
                // the call at the volatility (0.5) and model yield (0.03) that the request gives, not the server's own 0.27
                assertEquals(new optionmodel.OptionModel().price(new optionmodel.ModelInputs(x, 190, 30 / 365.0, 0, 0.03, true), 0.5),
                        PriceScan.eval(call, x), 1e-3);
                // Value is 100 shares times x plus the call's multiplier of 100 times its price.
                // For example, at x = 190 that is 19000 plus 100 * call(190). The tolerance is
                // relative, 1e-6 of the point's value.
                assertEquals(100 * x + 100 * PriceScan.eval(call, x), value.getPoint(i).getY(), 1e-6 * Math.abs(value.getPoint(i).getY()));
            }
            PriceScan delta = (PriceScan) scan.getScan(PriceScanIf.PriceScanType.PS_TYPE_DELTA);
            // The middle grid point's delta must lie strictly between 100 and 200. The 100 shares
            // contribute 100, and the single call with multiplier 100 adds 100 times a call delta
            // between 0 and 1.
            double mid = delta.getPoint(delta.size() / 2).getY();
            assertTrue(mid > 100 && mid < 200, "delta " + mid);
        } finally {
            // The directory is stopped and the property cleared, so later tests neither reuse this
            // server nor inherit its URL.
            Directory.getInstance().stopDirectory();
            System.clearProperty(IaAdapter.SERVER_PROPERTY);
        }
    }

    /**
     * Fixed contract terms. An OPT has multiplier 100 and underlying STOCK. A STK has multiplier
     * 1, no underlying, and is its own ultimate underlying.
     */
    private static final class Contract implements ContractParameterIf {
        private final ContractID conid;
        private final AssetType type;

        Contract(ContractID conid, AssetType type) {
            this.conid = conid;
            this.type = type;
        }

        @Override public ContractID getConid() { return conid; }
        @Override public String getLabel() { return type + " " + conid; }
        @Override public AssetType getAssetType() { return type; }
        @Override public Currency getCurrency() { return Currency.USD; }
        @Override public double getMultiplier() { return type == AssetType.OPT ? 100 : 1; }
        @Override public ContractID getUnderlyingConid() { return type == AssetType.OPT ? STOCK : null; }
        /**
         * Each call for an option builds a new STK Contract on STOCK rather than sharing one
         * instance.
         */
        @Override public ContractParameterIf getGenericUltimateUnderlying() { return type == AssetType.OPT ? new Contract(STOCK, AssetType.STK) : this; }
        /**
         * Both expiries are 30 days from the moment of the call, so each call can return a
         * slightly later time.
         */
        @Override public Expiry getExpiry() { return in(30); }
        @Override public Expiry getRealExpirationTime() { return in(30); }
        @Override public boolean hasEconomicValueRule() { return false; }
        @Override public double getBeta(ContractID referenceConid) { return 1; }

        /**
         * Adds the days to the current date and time and wraps the calendar in an Expiry.
         */
        private static Expiry in(int days) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return new Expiry(calendar);
        }
    }

    /**
     * A position of size units in one Contract, which always reports STOCK as its ultimate
     * underlying. Only the stock has a price, 190.5. The call's price and every value are null, so
     * the aggregation has to price them itself.
     */
    private static final class Holding implements BasicPositionIf {
        private final Contract contract;
        private final int size;

        Holding(Contract contract, int size) {
            this.contract = contract;
            this.size = size;
        }

        @Override public String getParentComboKeyId() { return null; }
        @Override public ContractID getConid() { return contract.getConid(); }
        @Override public ContractID getGenericUltimateUnderid() { return STOCK; }
        @Override public AssetType getAssetType() { return contract.getAssetType(); }
        @Override public double getMultiplier() { return contract.getMultiplier(); }
        @Override public Double getPrice() { return contract.getAssetType() == AssetType.STK ? 190.5 : null; }
        @Override public BigDecimal getPositionSize() { return BigDecimal.valueOf(size); }
        @Override public Double getValue() { return null; }
        @Override public Currency getCurrency() { return Currency.USD; }
    }

    private static final class Request implements AggregatedPricescanRequestIf {
        private final Contract stock = new Contract(STOCK, AssetType.STK);
        private final Contract call = new Contract(CALL, AssetType.OPT);

        /**
         * The model yield is 0.03 only for STOCK. Every other conid gets NaN.
         */
        @Override public double getOptExModelYield(ContractID conid, Expiry underlyingCodeExpiry) { return STOCK.equals(conid) ? 0.03 : Double.NaN; }
        @Override public boolean isPriceInvalidCategory(ContractID pos) { return false; }
        @Override public ContractID getSelectedUnderlyingConid() { return STOCK; }
        @Override public PriceVarianceRelation getPrimaryInfo(ContractID conid) { return null; }
        /**
         * The price is 190.5 only for STOCK and null for everything else, including the call.
         */
        @Override public Double getPrice(ContractID conid) { return STOCK.equals(conid) ? 190.5 : null; }
        /**
         * Builds new Holding objects on each call: 100 of the stock and 1 call.
         */
        @Override public List<BasicPositionIf> getPositions() { return Arrays.asList(new Holding(stock, 100), new Holding(call, 1)); }
        /**
         * The holder is left untouched, so no interest rate is supplied.
         */
        @Override public void getInterestRate(Currency identifier, Holder<InterestRate> resultHolder) { }
        /**
         * Implied volatility is 0.5 only for CALL, the figure the model check above prices at.
         */
        @Override public Double getImpliedVolatility(ContractID conid) { return CALL.equals(conid) ? 0.5 : null; }
        @Override public double getConversionRate(Currency currencyInstrum) { return 1; }
        /**
         * Returns the same stock and call instances each time, and null for any other conid.
         */
        @Override public ContractParameterIf getContractParam(ContractID conid) { return STOCK.equals(conid) ? stock : CALL.equals(conid) ? call : null; }
        @Override public Expiry getBaseDate() { return null; }
        @Override public Currency getBaseCurrency() { return Currency.USD; }
        @Override public String getDebugStringForContract(ContractID conid) { return String.valueOf(conid); }
        @Override public Double getExpectedDomainRangeChange() { return 0.3; }
        @Override public boolean isContractMultiplierExcludedInGreekAggregations() { return false; }
        @Override public double getCommonGreekMultiplier() { return 1; }
        @Override public Integer getHalfGridCount() { return 5; }
        @Override public double[] getExpectedHalfDomainRange() { return null; }
        @Override public boolean isVolatilityVariaitionRequested() { return false; }
        @Override public ContractID getReferenceContractId() { return null; }
        @Override public boolean isBetaWeighted() { return false; }
        @Override public boolean isModelIvUsedInGreekCalculations() { return false; }
    }
}
