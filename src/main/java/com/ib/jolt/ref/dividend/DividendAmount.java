package com.ib.jolt.ref.dividend;

import com.ib.jolt.ref.time.Expiry;

import java.text.ParseException;

/**
 * Represents a dividend payment.
 * Examples: "0.30" "15.20&20140319"
 */
public class DividendAmount {
	private double amount;
	private Expiry expiry;
	
	public DividendAmount(double amount, Expiry expiry) {
		
		super();
		this.amount = amount;
		this.expiry = expiry;
	}


	/** @deprecated use {@link #getAmount()} **/
	@Deprecated
	public double getAmountCompat() {
		return getAmount();
	}
	
	/**
	 * Access the dividend amount.
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * Computes the scaled amount. Used for tax adjustment.
	 * @param scalingRatio the scaling ratio for dividend amount.
	 */
	public double scale(double scalingRatio) {
		// For example, an amount of 0.30 with a ratio of 0.85 gives 0.255.
		return this.amount * scalingRatio;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}


	/**
	 * Access the pay date expiry. May be null if only the {@link #amount} is known.
	 */
	public Expiry getExpiry() {
		return expiry;
	}

	public void setExpiry(Expiry expiry) {
		this.expiry = expiry;
	}


	@Override
	public String toString() {
		// This gives "amount&paydate", or only the amount when no pay date is known, which is the
		// form parse reads back.
		return this.expiry != null? this.amount + "&" + this.expiry.serialize() : Double.toString(this.amount);
	}


	public static DividendAmount parse(String amount) throws ParseException {
		// Only the first two '&' fields are used, so "1.5&20140319" gives amount 1.5 with that pay
		// date, and any further fields are ignored.
		String[] dateArray = amount.split("&");
		if (dateArray.length > 1)
			return new DividendAmount( Double.parseDouble(dateArray[0]),  new Expiry(dateArray[1], null));
		else
			return new DividendAmount( Double.parseDouble(amount),null);
	}

}
