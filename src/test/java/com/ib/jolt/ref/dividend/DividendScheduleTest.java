/*
 * Checks that a dividend schedule discounts only the payments falling after the start and up to
 * the end, and that it survives a serialize and parse round trip. It also checks that the factory
 * hands back the shared empty schedule for text that does not match the contract.
 */
package com.ib.jolt.ref.dividend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;

import org.junit.jupiter.api.Test;

class DividendScheduleTest {
    @Test
    void onlyPaymentsAfterStartUpToEndAreDiscounted() throws Exception {
        DividendSchedule schedule = DividendFactory.create("i7:1.5@20270115,2.0&20270320@20270301,9@20280101", new ContractID(7), false);
        Expiry start = new Expiry("20270101");
        Expiry end = new Expiry("20270601");
        // The expected value discounts at 5% a year over days/365: 1.5 is discounted 14 days (to
        // 20270115) and 2.0 is discounted 59 days (to 20270301). The 9 dated 20280101 lies past
        // the end, so it adds nothing.
        double expected = 1.5 * Math.exp(-0.05 * 14 / 365.0) + 2.0 * Math.exp(-0.05 * 59 / 365.0);
        assertEquals(expected, schedule.presentValue(start, end, 0.05, false), 1e-12);
        assertEquals(schedule.presentValue(start, end, 0.05, false),
            DividendSchedule.parse(schedule.serialize()).presentValue(start, end, 0.05, false), 1e-12);
        // The same factory call for contract 7, with text headed i8 instead of i7, yields the NONE
        // instance itself rather than an empty copy.
        assertSame(DividendSchedule.NONE, DividendFactory.create("i8:1@20270115", new ContractID(7), false));
    }
}
