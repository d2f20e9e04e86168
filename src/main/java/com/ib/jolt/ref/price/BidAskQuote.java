/*
 * A quote that carries only bid and ask as floats. Its flags mark just those two prices, and last
 * and close are always NaN.
 */
package com.ib.jolt.ref.price;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

/** A quote with a bid and an ask price. */
@DontObfuscate
public class BidAskQuote extends Quote
{
	private final float bid;
	private final float ask;

	public BidAskQuote( ContractID conid, float bid, float ask, MarkPriceType mpt, long time )
	{
		super( conid, BID_PRICE | ASK_PRICE, mpt, time );
		this.bid = bid;
		this.ask = ask;
	}

	@Override
	public float getBidPrice()
	{
		return bid;
	}

	@Override
	public float getAskPrice()
	{
		return ask;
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
		return "@" + bid + "@" + ask;
	}
}
