/*
 * Checks how a portfolio analytics request renders its query and how a response is parsed. The
 * NAVs are keyed by account and the portfolios carry their positions. Malformed XML gives an error
 * response instead of an exception.
 */
package com.ib.risknav.pfanalytics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PortfolioAnalyticsResponseTest {
    @Test
    void requestQueryAndParsedResponse() {
        // The blank account name is left out of the query, and a null realizedPnl argument gives
        // pnlcalc=default.
        PortfolioAnalyticsRequest request = PortfolioAnalyticsRequest.newBuilder(Arrays.asList("U1", " "))
                .realizedPnl(null).period(PeriodType.YEAR).id("r1").build();
        assertEquals("reqid=r1&req=rpnl&acc=U1&pnlcalc=default&period=year", request.toString());
        // Asking for nav and mtmPnl with a daily period is rejected at build time with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> PortfolioAnalyticsRequest.newBuilder(Arrays.asList("U1")).nav().mtmPnl().period(PeriodType.DAY).build());

        PortfolioAnalyticsResponse response = PortfolioAnalyticsResponse.success(request,
                "<Result date=\"20240102\"><NAV acc=\"U1\" curr=\"USD\" value=\"1000.5\"/>"
                + "<Portfolio acc=\"U1\" base=\"USD\" period=\"year\" pnlcalc=\"default\">"
                + "<Position conid=\"265598\" curr=\"USD\" rpnl=\"12.5\"/><Cash curr=\"EUR\" rpnlbase=\"3\"/>"
                + "<Position conid=\"8314\" curr=\"USD\"/></Portfolio></Result>");
        assertFalse(response.isError());
        assertEquals("r1", response.getRequestId());
        assertEquals(1000.5, response.getNavByAccount().get("U1").getValue(), 1e-9);
        // Both Position elements count, the one without rpnl included, while the Cash element is
        // not counted as a position.
        assertEquals(2, response.getPortfolios().get(0).getPositions().size());
        // Truncated XML gives a response flagged as an error rather than an exception.
        assertTrue(PortfolioAnalyticsResponse.success(request, "<Result").isError());
    }
}
