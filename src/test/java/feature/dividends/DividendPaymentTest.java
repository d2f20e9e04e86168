/*
 * Checks a dividend payment's date parsing and its activity window, and a schedule's sorting and
 * cumulative yield.
 */
package feature.dividends;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

import optionmodel.Expiry;

class DividendPaymentTest {

    @Test
    void paymentIsActiveOnlyWhenItsExDateFallsInTheSpan() throws Exception {
        // The unparseable record date yields null while the pay date parses; the ex-date comes
        // from the Expiry.
        DividendPayment payment = new DividendPayment(0.25, new Expiry("20261215"), "20261230", "bad", null, false);
        assertNotNull(payment.getPayDate());
        assertNull(payment.getRecDate());
        // GregorianCalendar months are zero-based, so 11 is the twelfth month. The ex-date lies
        // inside the first span, before the start of the second and after the end of the third, so
        // only the first call returns true.
        assertTrue(payment.isActiveBetween(new GregorianCalendar(2026, 11, 1), new GregorianCalendar(2026, 11, 31)));
        assertFalse(payment.isActiveBetween(new GregorianCalendar(2026, 11, 20), new GregorianCalendar(2026, 11, 31)));
        assertFalse(payment.isActiveBetween(new GregorianCalendar(2026, 10, 1), new GregorianCalendar(2026, 11, 10)));
    }

    @Test
    void scheduleSortsPaymentsAndSumsTheirYield() throws Exception {
        DerivedSchedule schedule = new DerivedSchedule();
        schedule.add(new DividendPayment(0.5, new Expiry("20270315"), null, null, null, false));
        schedule.add(new DividendPayment(0.25, new Expiry("20261215"), null, null, null, true));
        // Recalculating orders the payments by ex-date, so the payment added second moves to index
        // 0.
        schedule.recalculate();
        assertEquals("20261215", schedule.getPayments().get(0).getDividendExpiryText());
        // Yields are the amounts divided by 100 and summed in order: 0.25 gives 0.0025, then
        // adding 0.5 gives 0.0075.
        assertEquals(0.0025, schedule.cumulativeYield(0), 1e-12);
        assertEquals(0.0075, schedule.cumulativeYield(1), 1e-12);
        // The copy constructor yields a payment equal to the original.
        assertEquals(schedule.getPayments().get(1), new DividendPayment(schedule.getPayments().get(1)));
    }
}
