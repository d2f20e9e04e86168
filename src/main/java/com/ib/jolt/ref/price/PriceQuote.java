package com.ib.jolt.ref.price;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

/**
 * implements a single price quote that is used as a container
 * for each price field whose flag is set in the price type, the same price, set in the ctor, is returned
 * In any other case, NaN is returned
 * 
 */
@DontObfuscate
public class PriceQuote extends Quote
{

	/**
	 * The same value answers every price field whose flag is set.
	 */
	private final float price;
	
    /**
     * 
     * @param conid the conid of the underlying
     * @param price the price as entered into
     * @param priceType a combination of actual set values
     */
    public PriceQuote( ContractID conid, float price, int priceType )
    {
    	super( conid, priceType );
        this.price = price;
    }
    
    /**
     * 
     * @param conid the conid of the underlying
     * @param price the price as entered into
     * @param priceType a combination of actual set values
     * @param mpt the market price type from which this quote comes (if any)
     * @param time the time when the market price came in, if it comes with a mpt
     */
    public PriceQuote( ContractID conid, float price, int priceType, MarkPriceType mpt, long time)
    {
    	super( conid, priceType, mpt, time);
        this.price = price;
    }
    
    @Override
    public float getBidPrice()
    {
        // The flags are positive bits, so any set bit makes the masked value > 0. Unset fields
        // read as NaN.
        return ( 0 < ( getPriceType() & BID_PRICE) ) ? price : Float.NaN;
    }

    @Override
    public float getAskPrice()
    {
        return ( 0 < ( getPriceType() & ASK_PRICE) ) ? price : Float.NaN;
    }
    
    @Override
    public float getLastPrice()
    {
        return ( 0 < ( getPriceType() & LAST_PRICE) ) ? price : Float.NaN;
    }
    
    @Override
    public float	getClosePrice()
    {
        return ( 0 < ( getPriceType() & CLOSE_PRICE) ) ? price : Float.NaN;
    }
    
	@Override
    protected String serializeSpecific()
    {
    	StringBuilder sb = new StringBuilder();
    	// This becomes the last "@"-separated token, which Quote.valueOf reads back with
    	// Float.parseFloat.
    	sb.append("@").append( price );
    	return sb.toString();
    }

}
