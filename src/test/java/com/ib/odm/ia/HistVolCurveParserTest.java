/*
 * Checks that a historical volatility response parses its ivfn entries into IV fit curves keyed by
 * date and source. Only the well-formed entry is kept: entries with None, too few values or a
 * non-numeric value are dropped.
 */
package com.ib.odm.ia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.IVFitCurve;
import com.ib.jolt.ref.contract.ContractID;

import org.junit.jupiter.api.Test;

class HistVolCurveParserTest {
    @Test
    void curvesAreKeyedAndBadFitsDropped() {
        HistVolCurve.Request request = HistVolCurve.Request.newBuilder(ContractID.valueOf("8314"))
                .asOf(new com.ib.jolt.ref.time.Expiry("20240102", null)).fromSource(HistVolCurve.Source.UNDEFINED).build();
        // Of the four entries only the first survives: the second has None in place of a number,
        // the third and fourth have only three values, and the fourth starts with a non-number.
        HistVolCurve.Response response = HistVolCurve.Response.success(request,
                "<HistCurves cid=\"8314\"><ivfn d=\"2024-01-02\" cid=\"8314\" e=\"20240315\" exch=\"M\">2,80,120,0.3,-0.001,0.00001</ivfn>"
                + "<ivfn d=\"2024-01-02\" cid=\"8314\" e=\"20240419\">2,None,120,0.3,0,0</ivfn>"
                + "<ivfn d=\"2024-01-02\" cid=\"8314\" e=\"20240517\">9,1,2</ivfn>"
                + "<ivfn d=\"2024-01-02\" cid=\"8314\" e=\"20240621\">x,1,2</ivfn></HistCurves>");
        assertEquals(1, response.getCurves().size());
        HistVolCurve.Key key = response.getCurves().keySet().iterator().next();
        // The key's date drops the dashes of the entry's d attribute.
        assertEquals("20240102", key.getDate());
        // The key's source is MARGIN although the request asked for UNDEFINED; the surviving entry
        // is the only one with an exch attribute.
        assertEquals(HistVolCurve.Source.MARGIN, key.getSource());
        IVFitCurve curve = response.getCurves().get(key);
        // The expected value spells out 0.3 plus -0.001 times 100 plus 0.00001 times 100 squared,
        // built from the last three values of the first entry, and it sums to 0.3.
        assertEquals(0.3 - 0.1 + 0.1, curve.getFit().getVolatility(100), 1e-9);
        assertTrue(request.toString().startsWith("cmd=histvol"));
    }
}
