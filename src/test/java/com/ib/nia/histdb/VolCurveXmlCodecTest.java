/*
 * Round-trips volatility curves and their keys through text. VolCurveKeyCodec turns a key into an
 * @-separated string and back. VolCurveXmlCodec writes an interpolated curve and a quadratic-fit
 * curve to XML and reads them back as the same concrete type, keeping the key, the vol source, the
 * forward price and the coefficients.
 */
package com.ib.nia.histdb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.MarketStatus;
import com.ib.jolt.ref.StrikeVolatility;
import com.ib.jolt.ref.Volatility.VolUnit;
import com.ib.jolt.ref.VolatilityValue;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.OptStyle;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;
import com.ib.nia.model.data.InterpolatedVolCurve;
import com.ib.nia.model.data.ModelVolatility.VolSource;
import com.ib.nia.model.data.QuadFitVolCurve;
import com.ib.nia.model.data.VolCurveKey;
import com.ib.nia.model.data.VolCurveModel;
import com.ib.nia.model.data.VolEstimateMethod;
import com.ib.nia.service.VolCurveInfo;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class VolCurveXmlCodecTest {
    @Test
    void curvesSurviveXmlAndKeysTheirString() throws Exception {
        VolCurveKey key = new VolCurveKey(new ContractID(8314), new Expiry("20240315"), Currency.USD, false, null, null,
                ExStyle.AMERICAN, OptStyle.OPT, null, null);
        String keyText = VolCurveKeyCodec.getInstance().serialize(key);
        // The key's fields appear in order, joined by @, and every null field is written as the
        // literal text null.
        assertEquals("8314@20240315@USD@false@null@null@AMERICAN@OPT@null", keyText);
        // Parsing the text gives back a key equal to the original, so equality covers every
        // serialized field.
        assertEquals(key, VolCurveKeyCodec.getInstance().deserialize(keyText));
        // A string with too few fields yields null rather than an exception.
        assertNull(VolCurveKeyCodec.getInstance().deserialize("8314@20240315"));

        BigDecimal[] strikes = { new BigDecimal("90"), new BigDecimal("110") };
        VolCurveModel model = new VolCurveModel(key, VolUnit.PerYear, MarketStatus.UNKNOWN);
        // The points are added with the 110 strike first and the 90 strike second, so reading back
        // does not depend on insertion order.
        model.add(new StrikeVolatility(strikes[1], new VolatilityValue(0.2, VolUnit.PerYear)));
        model.add(new StrikeVolatility(strikes[0], new VolatilityValue(0.3, VolUnit.PerYear)));
        VolCurveInfo curve = new InterpolatedVolCurve(1700000000000L, key, strikes, model, 101.5, VolUnit.PerYear, VolSource.MANUAL);
        VolCurveInfo back = VolCurveXmlCodec.getInstance().fromXml(VolCurveXmlCodec.getInstance().toXml(curve));
        assertTrue(back instanceof InterpolatedVolCurve);
        assertEquals(key, back.getKey());
        // Strike 100 lies halfway between 90 (vol 0.3) and 110 (vol 0.2). The interpolated curve
        // therefore gives (0.3 + 0.2) / 2 = 0.25.
        assertEquals(0.25, back.getVolatility(100), 1e-9);
        // A delta of 0 demands the forward price comes back exactly, not merely close.
        assertEquals(101.5, back.getForwardPrice(), 0);
        assertEquals(VolSource.MANUAL, back.getVolSource());

        // The forward price is NaN here, so the XML must write and read a NaN without failing.
        VolCurveInfo quad = new QuadFitVolCurve(1L, key, strikes, new double[] { 0.5, -0.004, 0.00001 }, Double.NaN, VolUnit.PerYear);
        VolCurveInfo quadBack = VolCurveXmlCodec.getInstance().fromXml(VolCurveXmlCodec.getInstance().toXml(quad));
        assertEquals(VolEstimateMethod.QUADFIT, quadBack.getVolEstimateMethod());
        // The three quadratic coefficients must come back bit for bit, since the delta is 0.
        assertArrayEquals(new double[] { 0.5, -0.004, 0.00001 }, quadBack.getQuadCoeffs(), 0);
    }
}
