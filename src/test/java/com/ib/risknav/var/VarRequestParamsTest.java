/*
 * Checks how VarRequestParams builds the PortfolioSync var request line. The line holds the
 * percentages rounded to three decimals and joined by commas, the horizon and version, a request
 * id prefixed by the client tag, and the lower-cased calc mode, and it ends in CRLF.
 */
package com.ib.risknav.var;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import calvarel.IaAdapterIf.VarScenarioType;

import com.ib.jolt.ref.interest.Currency;
import com.ib.risknav.var.VarRequestParams.CalcMode;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class VarRequestParamsTest {
    @Test
    void headerCarriesRoundedPercentagesHorizonAndCalcMode() {
        // In the header, 0.9875 rounds up to 0.988 and 0.99 is padded to 0.990, so the expected
        // text pins both the rounding and the three-place format.
        VarRequestParams params = new VarRequestParams(VarScenarioType.Historical, 10, Currency.USD, null,
                CalcMode.Realtime, new BigDecimal("0.9875"), new BigDecimal("0.99"));
        String header = VarRequestParams.getVarRequestHeader(42, params.getScenarioType(), params.getVarPcts(),
                params.getHorizon(), "cl", params.getId(), params.getCalcMode());
        assertEquals("otype=2&query=cmd=PortfolioSync^msglen=42^request=var^scenType=Historical^varPcts=0.988,0.990"
                + "^horizon=10^ver=2^requestId=cl@" + params.getId() + "^calcMode=realtime;\r\n", header);
        // The copy made by createParamsWithIncrementedId must carry a different id from its
        // source.
        assertNotEquals(params.getId(), params.createParamsWithIncrementedId().getId());
        // CalcMode.of is case-sensitive here: the upper-case name maps to Unknown, not to
        // Realtime.
        assertEquals(CalcMode.Unknown, CalcMode.of("REALTIME"));
    }
}
