package com.ib.jolt.ref.price;

import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.util.DontObfuscate;

/**
 * generic container for instantaneous price data comming in on a single
 * contract
 * Each quote type may have 4 different types of prices, which can be explicitly
 * requested using the correspondent method accessors.
 * Each quote has another field - the timeStamp field, which states when the
 * array of data has come in
 * 
 */
@DontObfuscate
public abstract class Quote
{

	/**
	 * The flags are distinct bits and combine with OR. Example: BID_PRICE | ASK_PRICE = 3.
	 */
	public static final int     BID_PRICE                =   1;	
	public static final int     ASK_PRICE                =   2;	
	public static final int     LAST_PRICE               =   4;
	public static final int     CLOSE_PRICE              =   8;

	public static final String FIELDNAME="Qt";

	private final ContractID conid;
	
	private int priceType;

    /**
     * NaN until setMarkPrice is called. valueOf restores it from the serialized text.
     */
    private double markPrice = Double.NaN;

	private final long timeStamp;
	private final MarkPriceType markPriceType;
    
	
	//
	// generic accessors
	//
    public abstract float getBidPrice();
    public abstract float getAskPrice();
    public abstract float getLastPrice();
    public abstract float	getClosePrice();
    
    /**
     * priceType stays 0, so every has* method returns false. A timestamp of 0 means none was
     * given.
     */
    public Quote( ContractID conid )
    {
    	this.conid = conid;
    	this.timeStamp = 0;
        this.markPriceType = MarkPriceType.UNSPECIFIED;
    }

	/**
	 * 
	 * @param conid
	 * @param priceType is a flag set with any combination of the set of values of the constants
	 */
	public Quote( ContractID conid, int priceType )
	{
        this.conid = conid;
		this.priceType = priceType;
		this.timeStamp = 0;
        this.markPriceType = MarkPriceType.UNSPECIFIED;
	}
	
	/**
	 * 
	 * @param conid
	 * @param priceType
	 * @param mpt the market price type from which this quote comes (if any)
	 * @param time the time when the market price came in, if it comes with a mpt
	 */
	public Quote( ContractID conid, int priceType, MarkPriceType mpt, long time )
	{
		this.conid = conid;
		this.priceType = priceType;
		this.timeStamp = time;
		this.markPriceType = mpt;
	}
	
	public long getTimeStamp()
	{
		return timeStamp;
	}
	
	public MarkPriceType markPriceType()
	{
		return markPriceType;
	}
	public MarkPriceType getMarkPriceType()
	{
		return markPriceType();
	}
	
	@Override
	public String toString()
	{
		
		String b = conid + ":";
		
		int pt = priceType & BID_PRICE;
		if ( 0 < pt )
		{
			b += " BID="+getBidPrice();
		}
		pt = priceType & ASK_PRICE;		
		if ( 0 < pt )
		{
			b += " ASK="+getAskPrice();
		}		
		pt = priceType & LAST_PRICE;		
		if ( 0 < pt )
		{
			b += " LAST="+getLastPrice();
		}
		pt = priceType & CLOSE_PRICE;		
		if ( 0 < pt )
		{
			b += " CLOSE="+getClosePrice();
		}
		
		b += " | " + priceType + " | " +  markPriceType + " | Mark=" + markPrice;
		return b;
	}	

	
	public ContractID getConid()
	{
		return conid;
	}
	
	/** 
	 * 
	 * @return the set of prices that are non null
	 */
	public int getPriceType()
	{
		return priceType;
	}
	
	/**
	 * 
	 * @return true if this has a bid(dependent on the type of the underlying quote)
	 */
	public boolean hasBid()
	{
		int t = priceType & BID_PRICE;
		return t!=0;
	}
	
	/**
	 * 
	 * @return true if this has an ask(dependent on the type of the underlying quote)
	 */
	public boolean hasAsk()
	{
		return (priceType & ASK_PRICE) != 0;
	}
	
	/**
	 * 
	 * @return true if this has a last(dependent on the type of the underlying quote)
	 */
	public boolean hasLast()
	{
		return (priceType & LAST_PRICE) !=0;
	}	
	
	/**
	 * 
	 * @return true if this has a close(dependent on the type of the underlying quote)
	 */
	public boolean hasClose()
	{
		return (priceType & CLOSE_PRICE) !=0;
	}
	
	/**
	 * for avoiding using this method in the hierarchy, protect methods for another instance
	 *
	 */
	protected void setPriceType( int pt )
	{
		priceType = pt;
	}

    public double getMarkPrice()
    {
        return this.markPrice;
    }
    
    public void setMarkPrice(double markPrice)
    {
        this.markPrice = markPrice;
    }
    
	@Override
	public int hashCode()
	{
		// Uses only conid. equals requires the same conid reference, so equal quotes always share
		// a hash.
		return conid.hashCode();
	}
	
	@Override
	public boolean equals( Object other )
	{
		if ( other == this )
		{
			return true;
		}
		if ( other instanceof Quote )
		{
			Quote q = (Quote) other;
			// conid is compared by reference, not with equals().
			if ( q.conid != conid )
			{
				return false;
			}
			if ( q.priceType != priceType )
			{
				return false;
			}
			if (q.markPriceType != markPriceType)
			{
				return false;
			}
			// Prices, mark price and timestamp are ignored, so quotes with different prices can be
			// equal.
			return true; //we do not compare all the prices!!!
		}
		return false;
	}
	
	public final String serialize()
	{
		
		StringBuilder buffer = new StringBuilder();
		// Field order here must match the order valueOf reads: conid, priceType, mark, timeStamp,
		// markPriceType, then the subclass part, which starts with its own "@".
		buffer.append(getConid()).append("@");
		buffer.append(getPriceType()).append("@");
		buffer.append(getMarkPrice()).append("@");
		buffer.append(getTimeStamp()).append("@");
		buffer.append(markPriceType);
		
		buffer.append(serializeSpecific());
		return buffer.toString();
	}
	
	public static Quote valueOf(String string)
	{
		// An "@" inside any field would shift every later token.
		String [] split = string.split("@");
		
		int index = 0;
		
		ContractID conid = ContractID.valueOf(split[index++]);
		int priceType =  Integer.parseInt( split[index++] );
		// A mark serialized as "NaN" parses back to NaN.
		double mark = Double.valueOf(split[index++]);
		long timeStamp = Long.valueOf(split[index++]);
		MarkPriceType markPriceType = MarkPriceType.valueOf(split[index++]);
		
		Quote q;
		// All four flags are tested first, because a full set also covers BID|ASK. This branch
		// reads no price tokens.
		if (isPriceTypeCoveringTypes(priceType, BID_PRICE, ASK_PRICE, CLOSE_PRICE, LAST_PRICE))
		{
			q = new FrozenOptUndQuote(conid, timeStamp, markPriceType);
		}
		else if (isPriceTypeCoveringTypes(priceType, BID_PRICE, ASK_PRICE))
		{				
			float bid = Float.parseFloat( split[index++] );	
			float ask = Float.parseFloat( split[index++] );
			
			q = new BidAskQuote( conid, bid, ask, markPriceType, timeStamp);
		}
		else //single price quotes
		{
			// Every other combination, including 0, carries one price token.
			float price = Float.parseFloat( split[index++] );
			q = new PriceQuote( conid, price, priceType, markPriceType, timeStamp);
		}
		// The constructors take no mark price, so it is restored afterwards.
		q.setMarkPrice(mark);
		return q;	
	}
	
	/**
	 * True only when every listed bit is set in toCheck. An empty list returns true.
	 */
	private static boolean isPriceTypeCoveringTypes(int toCheck, int... type)
	{
		for (int t : type)
		{
			if ((toCheck & t) == 0)
			{
				return false;
			}
		}
		return true;
	}
	protected abstract String serializeSpecific();
}
