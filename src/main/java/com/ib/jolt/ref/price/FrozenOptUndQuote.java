/*
 * A quote whose flags claim all four price types while every getter returns NaN, so only the mark
 * type and time carry information.
 */
package com.ib.jolt.ref.price;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

/** The underlying quote of a frozen option: every price type, no prices, only the mark. */
@DontObfuscate
public class FrozenOptUndQuote extends Quote
{
	public FrozenOptUndQuote( ContractID conid, long time, MarkPriceType mpt )
	{
		super( conid, BID_PRICE | ASK_PRICE | LAST_PRICE | CLOSE_PRICE, mpt, time );
	}

	@Override
	public float getBidPrice()
	{
		return Float.NaN;
	}

	@Override
	public float getAskPrice()
	{
		return Float.NaN;
	}

	@Override
	public float getLastPrice()
	{
		return Float.NaN;
	}

	@Override
	public float getClosePrice()
	{
		return Float.NaN;
	}

	@Override
	protected String serializeSpecific()
	{
		// Returns an empty string, so the quote adds no price text of its own to serialization.
		return "";
	}
}
