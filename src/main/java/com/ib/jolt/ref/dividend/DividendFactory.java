package com.ib.jolt.ref.dividend;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.ref.time.ScheduleParser;

import java.text.ParseException;
import java.util.Objects;
import java.util.Optional;

public class DividendFactory {
	/**
	 * Creates a DividendSchedule from a dividend schedule string.
	 * Returns {@link DividendSchedule#NONE} if the parser yields no schedule.
	 * 
	 * @param i_isTaxAdjusted Whether to build a {@link TaxAdjustedDividendSchedule} instead of a plain {@link DividendSchedule}.
	 */
	public static DividendSchedule create( final String i_dividendSchedule, ContractID i_scheduleContractId, boolean i_isTaxAdjusted) throws ParseException {

		// A null contract id fails here, before any parsing starts, rather than later inside the
		// schedule key or constructor.
		Objects.requireNonNull(i_scheduleContractId);
		String keyDividendSchedule = "i"+i_scheduleContractId.toString();
		// The first callback builds the empty schedule once the default tax ratio is read, and the
		// second adds each parsed payment to it.
		Optional<DividendSchedule> result = 	ScheduleParser.parse(i_dividendSchedule, keyDividendSchedule, 
				(Double defaultTaxRatio) -> newSchedule(i_isTaxAdjusted, i_scheduleContractId, defaultTaxRatio),
				 (sched, expiry, amount, paydate)-> addPayment(sched, expiry, amount, paydate));

		// An empty parse result becomes the shared NONE schedule, so callers never get null here.
		return result.isPresent()?result.get():DividendSchedule.NONE;
		
	}

	private static void addPayment(DividendSchedule sched, Expiry expiry, double amount, Expiry payDate) {
		DividendAmount da = new DividendAmount(amount , payDate);
		sched.addPayment(new DividendPayment(expiry,da));
	}

	private static DividendSchedule newSchedule(boolean i_isTaxAdjusted, ContractID i_scheduleContractId, Double taxRatio) {
		// A null taxRatio would fail on unboxing into the double constructor parameter.
		return i_isTaxAdjusted ? new TaxAdjustedDividendSchedule(i_scheduleContractId, taxRatio) : new DividendSchedule (i_scheduleContractId, taxRatio);
	}
	

}
