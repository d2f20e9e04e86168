/*
 * Pairs a dividend expiry, held as the key, with a DividendAmount value that carries the cash
 * amount and an optional pay date. Ordering and equality look only at the key. The instance and
 * static window checks both test whether a day falls in the (start, end] range.
 */
package com.ib.jolt.ref.dividend;

import com.ib.jolt.ref.time.Expiry;
import com.ib.jolt.ref.time.KeyValue;

import java.util.GregorianCalendar;

public class DividendPayment extends KeyValue<Expiry, DividendAmount>  {

	
	/**
	 * Represents a cash dividend payment.
	 * This represents the pairing of expiry date to dividend amount.
	 * 
	 * @param d the expiry date
	 * @param p the dividend amount
	 */
	public DividendPayment(Expiry d, DividendAmount p) {
		super(d, p);
	}

	
	/**
	 * When the payment is actually paid out as cash.
	 * This information is not always available, in which case an empty string is returned.
	 */
	public String getPayDateString() {
		// The value itself must be non-null; only the pay date inside it may be null.
		return getValue().getExpiry()==null?"":getValue().getExpiry().toYYYYMMDD();
	}

	public String getExpiryString() {
		return getKey()==null?"":getKey().toYYYYMMDD();
	}

	/**
	 * This orders payments by expiry only, ascending. Payments that share an expiry compare as 0.
	 */
	public int compareTo(Object i_o) throws ClassCastException {
		// Anything other than a DividendPayment, including null, throws ClassCastException.
		if (!(i_o instanceof DividendPayment))
			throw new ClassCastException();
		Expiry expiry = ((DividendPayment) i_o).getKey();
		// A null key in either payment throws NullPointerException.
		return expiry.before( getKey() ) ? 1 : expiry.after( getKey() ) ? -1 : 0;
	}

	@Override
	public boolean equals(Object object2) {
		if (!(object2 instanceof DividendPayment))
			return false;
		DividendPayment that = (DividendPayment) object2;	
		// Equality depends only on expiry, which matches compareTo. hashCode is not overridden to
		// match.
		return that.getKey().equals( getKey() );
		
	}
	
	@Override
	public String toString() {
		return "DividendPayment: "+
				"m_dividendExpiry ["+getKey()+"], "+
				"m_dividendPayment ["+getValue().getAmount()+"], "+
				"m_payDate ["+getValue().getExpiry()+"], ";		
	
	}

	public boolean isAfterBoth(GregorianCalendar start, GregorianCalendar end) {
		// True when the key falls on a day after start but not after end, the same (start, end]
		// window as isExpiryAfterBoth.
		return getKey().isDayAfter(start) ? (getKey().isDayAfter(end) ? false:true) : false; 	
	}
	
	public static boolean isExpiryAfterBoth(Expiry e, GregorianCalendar start, GregorianCalendar end) {
		// Example: if e is one day after start and on the same day as end, isDayAfter(start) is
		// true and isDayAfter(end) is false, so the result is true. On the start day itself, the
		// result is false.
		return e.isDayAfter(start)?(e.isDayAfter(end) ? false : true):false; 	
	}

	
	public  double getAmount() {
		// Delegates to the DividendAmount, so a null value throws.
		return getValue().getAmount();
	}
}
