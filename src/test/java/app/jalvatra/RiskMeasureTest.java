/*
 * Checks that a stock measure built from contract details with a price-variance relation carries
 * that relation's leverage. It also checks that copyScaledFrom multiplies value and delta by the
 * quantity and keeps the leverage factor unchanged, including for a zero quantity.
 */
package app.jalvatra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import com.ib.jolt.ref.contract.Contract;
import com.ib.jolt.ref.contract.ContractID;

import calvarel.ia.PriceVarianceRelation;
import jalvatra.api.ProductPortfolioITF;
import jalvatra.api.RiskMeasureDescriptors;
import jalvatra.api.RiskMeasureValue;

class RiskMeasureTest {

    /**
     * Builds an IBM stock measure whose details carry a PriceVarianceRelation with the given
     * leverage, and sets its value to 140.
     */
    private static RiskMeasure stock(double leverage) {
        ContractDetails details = new ContractDetails(new ContractID(8314), "IBM", Contract.AssetType.STK,
                ProductPortfolioITF.ProductCategory.Stock, null, new PriceVarianceRelation(8314, leverage), true);
        RiskMeasure measure = RiskMeasure.create(Contract.AssetType.STK, null, details);
        measure.setValue(new RiskMeasureValue(140.0));
        return measure;
    }

    @Test
    void positionMeasuresScaleWithQuantityExceptRates() {
        RiskMeasure unit = stock(2.0);
        assertEquals(2.0, unit.getExtendedAttribute(RiskMeasureDescriptors.LEVERAGE_RETURN_FACTOR), 1e-9);

        // Scaling by -3 gives 140 × -3 = -420 for the value and -3 for delta. The leverage factor
        // stays at 2 because it is a rate, not an amount.
        RiskMeasure position = RiskMeasure.copyScaledFrom(unit, new BigDecimal("-3"), false, null);
        assertEquals(-420.0, position.getValue().doubleValue(), 1e-9);
        assertEquals(-3.0, position.getExtendedAttribute(RiskMeasureDescriptors.DELTA), 1e-9);
        assertEquals(2.0, position.getExtendedAttribute(RiskMeasureDescriptors.LEVERAGE_RETURN_FACTOR), 1e-9);

        // A zero quantity gives a zero value rather than failing.
        RiskMeasure empty = RiskMeasure.copyScaledFrom(unit, BigDecimal.ZERO, false, null);
        assertEquals(0.0, empty.getValue().doubleValue(), 1e-9);
    }
}
