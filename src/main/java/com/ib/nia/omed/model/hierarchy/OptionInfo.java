/*
 * Immutable holder of one expiry's pricing inputs for the option info panel; values are kept
 * exactly as passed in, with no unit conversion or range checks.
 */
package com.ib.nia.omed.model.hierarchy;

/** Model inputs of an expiry of the hierarchy that the option info panel shows. */
public class OptionInfo {
	private final double interestRate;
	private final double dividend;
	/**
	 * Whole days, as the caller counted them.
	 */
	private final int daysToExpiry;
	private final double yield;

	public OptionInfo(double interestRate, double dividend, int daysToExpiry, double yield) {
		this.interestRate = interestRate;
		this.dividend = dividend;
		this.daysToExpiry = daysToExpiry;
		this.yield = yield;
	}

	public double getInterestRate() {
		return interestRate;
	}

	/** Present value of the dividends up to expiry. */
	public double getDividend() {
		return dividend;
	}

	public int getDaysToExpiry() {
		return daysToExpiry;
	}

	/** Lending yield; NaN or 0 when there is none. */
	public double getYield() {
		return yield;
	}
}
