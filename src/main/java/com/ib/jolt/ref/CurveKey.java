/*
 * A lookup key for a volatility curve. It combines the underlying's contract id, chain expiry,
 * currency, exercise and option style, premium type and sector with an optional adjusted currency
 * and adjusted chain expiry.
 */
package com.ib.jolt.ref;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.contract.OptionContract.ExStyle;
import com.ib.jolt.ref.contract.OptionContract.OptStyle;
import com.ib.jolt.ref.contract.OptionContract.PremiumType;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.ref.time.Expiry;

/** Identifies the volatility curve of one option chain of an underlying. */
public interface CurveKey {
	ContractID getContractId();

	Expiry getChainExpiry();

	Currency getCurrency();

	boolean hasAdjustedCurrency();

	Currency getAdjCurrency();

	Expiry getAdjChainExpiry();

	ExStyle getExStyle();

	OptStyle getOptStyle();

	PremiumType getPremiumType();

	String getSector();
}
