package com.ib.jolt.ref.dividend;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.RateCurve;
import com.ib.jolt.ref.time.Expiry;

/**
 * This subclass overrides PV to value a single net payment instead of summing the dividends in the
 * window.
 */
public class TaxAdjustedDividendSchedule extends DividendSchedule {
	
	public TaxAdjustedDividendSchedule(ContractID contractId) {
		this(contractId, 1.);
	}

	public TaxAdjustedDividendSchedule(ContractID contractId, double taxAdjRatio) {
		super(contractId, taxAdjRatio );
	}

	/**
	 * Takes the last dividend inside the window, subtracts the last dividend up to start grown forward
	 * to that payment, and discounts the result back to start.
	 * @param start date to discount by.
	 * @param end date to discount to.
	 */
	@Override
	public double presentValue(Expiry start, Expiry end, double rate, boolean isTaxAdjusted) {

		// last payment not after start
		Expiry priorDate = null;
		DividendAmount priorDividend = null;				
		// This relies on ascending key order: the loop stops at the first expiry after start,
		// leaving priorDate as the last one on or before start.
		for (Expiry e: keys() ) {	
			if ( e.after(start) ) {
				break;
			}
			priorDate = e;
			priorDividend =  get(e);
		}

		// last payment inside the window
		Expiry nppd = null;
		DividendAmount nppv = null;					
		// This keeps the last qualifying expiry in (start, end], not the first.
		for (Expiry e: keys() ) {	 

			if ( DividendPayment.isExpiryAfterBoth(e, start.cal(), end.cal()) ) {
				nppd = e;
				nppv = get(e);
			}
			else if ( e.after(end)  )
				break;
		} 

		double pv  = nppv == null ? 0.0 : amountFor(isTaxAdjusted,nppv);
		// The prior dividend is grown from its own date up to nppd at the same rate before it is
		// subtracted. The net amount can be negative.
		if (priorDate != null && priorDividend != null && nppd != null)
			pv -= amountFor(isTaxAdjusted,priorDividend) * Math.exp(rate * Expiry.getYearsTillExpiryWithIntegerDays(priorDate, nppd));

		double discounted = 0.0;
		// With no payment in the window, or a zero net amount, the PV is 0.
		if (pv != 0.0 && nppd != null)
			discounted = pv * Math.exp(-rate * Expiry.getYearsTillExpiryWithIntegerDays(start, nppd));
				
		return discounted;		
	}
	
	@Override
	public double presentValueByRate(Expiry start, Expiry end, RateCurve rate, boolean isTaxAdj) {
		// One curve rate, for the whole start-to-end tenor, is used for both growing and
		// discounting.
		double fixedInterestRate = rate.getRate(Expiry.getYearsTillExpiryWithIntegerDays(start, end));
		
		return presentValue(start, end, fixedInterestRate, isTaxAdj);
	}

	@Override
	public boolean isTaxAdjusted() {
		return true;
	}
	
}
