/*
 * Checks that BriefMarginUtils turns a server reply, a caret-separated header line followed by an
 * AccountSnapshot XML document, into a BriefMarginReport. A portfolio_request_response carrying an
 * error throws ServerErrorException, and any other root element gives null.
 */
package com.ib.risknav.odm.briefmargin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ib.jolt.ref.interest.Currency;
import com.ib.risknav.var.ServerErrorException;

import org.junit.jupiter.api.Test;

class BriefMarginUtilsTest {
    @Test
    void headerAndXmlBecomeReport() throws Exception {
        // The header's error field becomes the error label and its two-entry info list an excluded
        // count of 2. The two USD Withdrawable amounts add up to 150, and the unreadable time
        // becomes N/A.
        String text = "error=Partial^info=[12, 34]\n"
                + "<?xml version=\"1.0\"?><AccountSnapshot time=\"bad\" currency=\"USD\" to_usd_exchange_rate=\"1\">"
                + "<Withdrawable currency=\"USD\" amount=\"100\"/><Withdrawable currency=\"USD\" amount=\"50\"/>"
                + "<Segment><Margins><Margin currency=\"USD\" initial=\"10\" maintenance=\"8\" to_usd_exchange_rate=\"1\"/>"
                + "</Margins></Segment></AccountSnapshot>";
        BriefMarginReport report = BriefMarginUtils.getMarginBriefReport(text);
        assertEquals("Partial", report.getErrorLabel());
        assertEquals(2, report.getExcludedConidCount());
        assertEquals(150.0, report.getWithdrawableCash(Currency.USD), 1e-9);
        assertEquals(10.0, report.getMargin(Currency.USD).getInitial(), 1e-9);
        assertEquals("N/A", report.getTimeStamp());
    }

    @Test
    void rejectionIsThrownAndGarbageGivesNull() throws Exception {
        // An error attribute on the response element is thrown as ServerErrorException rather than
        // returned in a report.
        assertThrows(ServerErrorException.class, () -> BriefMarginUtils.getMarginBriefReport(
                "<portfolio_request_response error=\"no account\"/>"));
        assertTrue(BriefMarginUtils.getMarginBriefReport("<Other/>") == null);
    }
}
