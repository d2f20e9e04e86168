/*
 * Exercises the lookups of a SpreadPricescanRequest built from fixed parameters plus a yield map
 * and a price map. Prices come from the map, and absent or invalid conids get Double.MAX_VALUE.
 * Yields are looked up by conid and then by expiry, with NaN when the conid is missing. Interest
 * rates are read from the rate curves on the shared ClientHub.
 */
package com.ib.chart.spreadanalyzer.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.interest.InterestRate;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.util.Holder;

import feature.spreadanalyzer.SpreadAnalyzerEcsWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jclient.MarketData;

import org.junit.jupiter.api.Test;

import portfolio.xml.ClientHub;

class SpreadPricescanRequestTest {

    /**
     * Only the yields and prices vary between calls; every other argument is fixed.
     */
    private static SpreadPricescanRequest request(Map<ContractID, Map<String, Double>> yields, Map<ContractID, Double> prices) {
        RiskNavigatorAnalysisParameters params = new RiskNavigatorAnalysisParameters(Expiry.SPOTEXPIRY, 10, new double[] {5, 5},
                MarketData.INVALID, MarketData.INVALID, true, 1, false);
        return new SpreadPricescanRequest(yields, new SpreadAnalyzerEcsWrapper(), params, prices,
                Collections.emptyList(), Collections.emptyMap(), 20);
    }

    @Test
    void pricesYieldsAndRatesComeFromTheirSources() {
        Expiry expiry = new Expiry("20270115", Expiry.ESTZONE);
        Map<ContractID, Map<String, Double>> yields = new HashMap<>();
        // The inner yield map is keyed by the expiry's YYYYMMDD string, so getOptExModelYield must
        // look up by that form of the expiry.
        yields.put(new ContractID(7), Collections.singletonMap(expiry.toYYYYMMDD(), 0.03));
        SpreadPricescanRequest request = request(yields, Collections.singletonMap(new ContractID(7), 101.5));

        assertEquals(101.5, request.getPrice(new ContractID(7)));
        // A conid absent from the price map, and the invalid conid, both report Double.MAX_VALUE
        // rather than failing.
        assertEquals(Double.MAX_VALUE, request.getPrice(new ContractID(999_999)));
        assertEquals(Double.MAX_VALUE, request.getPrice(ContractID.INVALID_CONID));
        assertEquals(0.03, request.getOptExModelYield(new ContractID(7), expiry));
        // Conid 8 has no entry in the yield map, so its yield is NaN.
        assertTrue(Double.isNaN(request.getOptExModelYield(new ContractID(8), expiry)));
        assertEquals(ContractID.INVALID_CONID, request.getSelectedUnderlyingConid());
        assertNull(request.getReferenceContractId());

        // The curve installed for USD returns 0.05 for any tenor, and getInterestRate puts it into
        // the holder.
        ClientHub.getInstance().getRateCurves().setCurve("USD", years -> 0.05);
        Holder<InterestRate> rate = new Holder.AtomicReferenceHolder<>();
        request.getInterestRate(Currency.USD, rate);
        assertEquals(0.05, rate.get().getRate());
        Holder<InterestRate> none = new Holder.AtomicReferenceHolder<>();
        // A currency with no curve leaves the holder empty.
        request.getInterestRate(Currency.valueOf("XYZ"), none);
        assertNull(none.get());
    }

    @Test
    void aContractTheSessionDoesNotHoldNeedsNoPrice() {
        // With empty maps, an unknown conid falls in the price-invalid category.
        assertTrue(request(Collections.emptyMap(), Collections.emptyMap()).isPriceInvalidCategory(new ContractID(999_999)));
    }
}
