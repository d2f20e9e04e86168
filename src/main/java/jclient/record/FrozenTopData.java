/*
 * Presents a RecordSource as a read-only frozen snapshot of top-of-book quote data. Most getters
 * hand the call straight to the source or, for contract properties such as tick, multiplier, size
 * bounds and price limits, to the source's contract. Last, high and low go through
 * priceOrFallback, with a method that reads the source as the fallback. Text, change and volume
 * formatting goes to TradeFormatter along with the source's record and this object, so those
 * helpers work from this view. Change flags are fixed at false, and the usage and book-level
 * queries return null.
 */
package jclient.record;

import java.util.TimeZone;

import jclient.record.FormatContext;
import jclient.MarketData;
import jclient.Record.PriceUsage;
import jclient.VolumeFormatType;
import jmarketrules.ContractPriceFormatRule;
import jutils.AppUtils;
import jutils.DateTimeParser;
import trader.common.TradeFormatter;

/**
 * No values are copied or cached here: each getter reads through the wrapped source on every call.
 */
public class FrozenTopData implements FrozenSnapshot {
	/**
	 * Set once in the constructor and dereferenced by almost every method without a null check, so
	 * a null source throws NullPointerException on first use.
	 */
	private final RecordSource source;

	@Override
	public MarketData getRecord() {
		return source.getRecord();
	}

	/**
	 * Gives subclasses access to the wrapped source, since the field itself is private.
	 */
	protected RecordSource getSource() {
		return source;
	}

	public FrozenTopData(RecordSource source) {
		this.source = source;
	}

	/** Maps a live price unit to its frozen counterpart and returns the
	 * source's value for it; other units are reported and passed through.
	 */
	@Override
	public ContractPriceFormatRule frozenValue(MarketDataUnit unit) {
	    // Only the four live price units are remapped; for example, PRICE_BID is looked up as
	    // FROZEN_BID_PRICE. Any other unit, including one that is already frozen such as
	    // FROZEN_BID_PRICE, reaches the default branch. That branch logs a warning and leaves the
	    // unit unchanged, so the source is still queried with the original unit. A null unit
	    // throws NullPointerException at the switch.
	    switch(unit) {
	    case PRICE_BID:
	    	unit = MarketDataUnit.FROZEN_BID_PRICE;
	    	break;
	    case PRICE_ASK:
	    	unit = MarketDataUnit.FROZEN_ASK_PRICE;
	    	break;
	    case PRICE_MIDPOINT:
	    	unit = MarketDataUnit.FROZEN_MIDPOINT_PRICE;
			break;
	    case PRICE_CHANGE:
	    	unit = MarketDataUnit.FROZEN_PRICE_CHANGE;
			break;
	    default:
	    	AppUtils.warn( "Unexpected unit:" + unit);
	    }
	    return source.getValue( unit);

	}
	@Override
    public double getAsk() {
        return source.getAsk();
    }

    @Override
	public double getBid() {
        return source.getBid();
    }

    @Override
    public double getLast() {
    	// Passes both the accessor reference and a fallback that reads source.getLast();
    	// priceOrFallback decides which one supplies the result.
    	return priceOrFallback( QuoteAccessor::getLast, this::sourceLast);
    }


    @Override
    public double getLastSize() {
        return source.getLastSize();
    }

    @Override
    public double getHigh() {
        // Same pattern as getLast, with the source's high as the fallback.
        return priceOrFallback( QuoteAccessor::getHigh, this::sourceHigh);
    }

    @Override
    public double getLow() {
        // Same pattern as getLast, with the source's low as the fallback.
        return priceOrFallback( QuoteAccessor::getLow, this::sourceLow);
    }

	@Override
    public double getOpen() {
        return source.getOpen();
    }

	@Override
    public double getClose() {
        return source.getClose();
    }

	@Override
	public double valueFor(PriceUsage usage) {
		// Passes this view rather than the source, so TradeFormatter picks the price for the usage
		// from this object.
		return TradeFormatter.priceFor( this, usage);
	}

	@Override
	public int getTradeCount() {
	    return source.getTradeCount();
	}
	
    @Override
    public long getVolume() {
        return source.getVolume();
    }
	
	@Override
	public long getTurnover() {
	    return source.getTurnover();
	}

	@Override
	public int getAskSize() {
	    return source.getAskSize();
	}
	
	@Override
	public int getBidSize() {
	    return source.getBidSize();
	}

	@Override
	public int getDepth() {
	    return source.getDepth();
	}

	@Override
	public boolean isHalted() {
	    return source.isHalted();
	}
	
	@Override
	public int getPriceDecimals() {
	    return source.getPriceDecimals();
	}
	
	@Override
	public int getPriceScale() {
	    return source.getPriceScale();
	}

	@Override
	public int getSizeScale() {
	    return source.getSizeScale();
	}
	
	@Override
	public int getLotSize() {
	    return source.getLotSize();
	}
	
	@Override
	public int getTickSize() {
	    return source.getTickSize();
	}
	
	@Override
	public double getVwap() {
	    return source.getVwap();
	}

	@Override
	public double getSettlement() {
		return source.getSettlement();
	}
	
	@Override
	public double getMidpoint() {
		return source.getMidpoint();
	}

	@Override
    public double getReferencePrice() {
		return source.getReferencePrice();
	}

	@Override
	public boolean isLimitUp() {
	    return source.isLimitUp();
	}
	
	@Override
	public boolean isLimitDown() {
	    return source.isLimitDown();
	}

	@Override
	public boolean hasFrozenFlag() {
	    // Taken from the record's state, independently of the source's own isBidFrozen and
	    // isAskFrozen flags.
	    return source.getRecord().getState().isFrozen();
	}

	@Override
	public boolean isLastTraded() {
	    // Decided only by whether the record's subscription unit set contains LAST_PRICE.
	    return source.getRecord().getSubscription().getUnits().contains( MarketDataUnit.LAST_PRICE);
	}
	
	@Override
	public boolean isBidFrozen() {
		return source.isBidFrozen();	
	}

	@Override
	public boolean isAskFrozen() {
		return source.isAskFrozen();
	}

	@Override
	public boolean isIndicative() {
		return source.isIndicative();
	}

	@Override
	public boolean isAuction() {
	    return source.isAuction();
	}

	@Override
	public boolean isTradable() {
	    return source.isTradable();
	}
	
	@Override
	public boolean isActive() {
	    return source.isActive();
	}
	
	@Override
	public boolean isClosed() {
	    return source.isClosed();
	}
	
	@Override
	public boolean isSuspended() {
	    return source.isSuspended();
	}

	@Override
	public boolean isAtBid() {
	    // Both at-bid and at-ask checks combine the record with this view, so they compare against
	    // the values this object reports.
	    return TradeFormatter.isAtBid( source.getRecord(), this);
	}

	@Override
	public boolean isAtAsk() {
	    return TradeFormatter.isAtAsk( source.getRecord(), this);
	}

	@Override
	public boolean isStale() {
	    return source.isStale();
	}

	@Override
	public boolean isZeroPrice() {
		return AppUtils.isZero( source.getOpen());
	}
	
	@Override
	public double getSpread() {
	    return source.getSpread();
	}

	@Override
	public double getChange() {
	    return source.getChange();
	}
	
	@Override
	public double getRelativeChange() {
	    // Computed by TradeFormatter from this view and the record, not read from the source.
	    return TradeFormatter.relativeChange( this, source.getRecord());
	}
	
	@Override
	public String formatVolume(VolumeFormatType volumeType, FormatContext context) {
	    return TradeFormatter.formatVolume( source.getRecord(), this, volumeType, context);
	}
	
	@Override
	public String formatVolumeShort(VolumeFormatType volumeType, FormatContext context) {
	    return TradeFormatter.formatVolumeShort( source.getRecord(), this, volumeType, context);
	}

	@Override
	public String getPriceText() {
	    return source.getPriceText();
	}

	@Override
	public String getSizeText() {
	    return source.getSizeText();
	}
	
	@Override
	public String getBidText() {
	    return source.getBidText();
	}

	@Override
	public String getAskText() {
	    return source.getAskText();
	}

	@Override
	public String getLastText() {
	    // Price, size, bid and ask text arrive already formatted from the source. Last, change,
	    // high, low and volume text are instead built by TradeFormatter from this view, so they
	    // follow what getLast, getHigh and getLow return here.
	    return TradeFormatter.formatLast( source.getRecord(), this);
	}

	@Override
	public String getChangeText() {
	    return TradeFormatter.formatChangeText( source.getRecord(), this);
	}

	@Override
	public String getChangeTextShort() {
	    return TradeFormatter.formatChangeTextShort( source.getRecord(), this);
	}

	@Override
	public String getHighText() {
	    return TradeFormatter.formatHigh( source.getRecord(), this);
	}


	@Override
	public String getLowText() {
	    return TradeFormatter.formatLow( source.getRecord(), this);
	}

	@Override
	public String getVolumeText() {
	    return TradeFormatter.formatVolumeText( source.getRecord(), this);
	}

	@Override
	public String describeUsage(PriceUsage usage) {
		// Always null in this class, so callers must handle a missing usage description.
		return null;
	}

	@Override
	public String getUsageText() {
		// Always null, like describeUsage.
		return null;
	}

	@Override
	public double getPreviousClose() {
	    return source.getPreviousClose();
	}
	
	@Override
	public String formatChange(ChangeMode mode) {
	    return TradeFormatter.formatChange( source.getRecord(), mode, this);
	}
	
	@Override
	public String formatChangeRate(ChangeMode mode) {
	    return TradeFormatter.formatChangeRate( source.getRecord(), mode, this);
	}

	@Override
	public String formatChangeAmount(ChangeMode mode) {
	    return TradeFormatter.formatChangeAmount( source.getRecord(), mode, this);
	}

	@Override
	public long getTimestamp() {
		return source.getTimestamp();
	}
	
	@Override
	public String formatTimestamp(TimeZone tz) {
		// A timestamp of zero or below gives null; for example, 0 or -1 returns null rather than a
		// formatted time. Any positive value is formatted by DateTimeParser in the given zone.
		return source.getTimestamp() <= 0 ?  null : 
			DateTimeParser.formatTime( source.getTimestamp(), tz);
		
	}

	@Override
	public boolean isLocked() {
	    return source.isLocked();
	}
	
    @Override public String getQuoteCondition() {
        return source.getQuoteCondition();
    }

	@Override
    public String getTradeCondition() {
        return source.getTradeCondition();
    }

	@Override
    public String getSession() {
        return source.getSession();
    }

	@Override
    public String getExchange() {
        return source.getExchange();
    }

	@Override
    public String getSymbolName() {
        return source.getSymbolName();
    }

	@Override
    public String getCurrency() {
        return source.getCurrency();
    }

	@Override
    public String getSourceName() {
        return source.getSourceName();
    }

    @Override
    public String getCompanyName() {
        return source.getCompanyName();
    }
    
    @Override
	public PriceLevel getBookLevel() {
    	// Always null; this view offers no book level, so callers must check for null before using
    	// it.
    	return null;
	}

	@Override
	public boolean isPending() {
		return source.isPending();
	}

    @Override
	public int getStatus() {
		return source.getStatus();
	}

	@Override
	public int getFlags() {
		return source.getFlags();
	}

	// change flags this frozen view never reports
	@Override
    public boolean isBidChanged() {
		return false;
	}

	@Override
    public boolean isAskChanged() {
		return false;
	}

    @Override
	public boolean isLastChanged() {
		return false;
	}

	@Override
	public boolean isVolumeChanged() {
		return false;
	}

	@Override
	public boolean isHighChanged() {
		return false;
	}

	@Override
	public boolean isLowChanged() {
		return false;
	}

	@Override
	public boolean isOpenChanged() {
		return false;
	}

	@Override
	public boolean isCloseChanged() {
		return false;
	}

	@Override
	public boolean isBidSizeChanged() {
		return false;
	}

	@Override
	public boolean isAskSizeChanged() {
		return false;
	}

	@Override
	public double getBidYield() {
		// The contract computes the yield from this view, so it sees the same bid this object
		// reports; getAskYield works the same way for the ask.
		return source.getContract().bidYield(this);
	}

	@Override
	public double getAskYield() {
		return source.getContract().askYield(this);
	}

	@Override
	public double getLowerPriceLimit() {
		// The price limits, tick, multiplier, digits and size bounds below come from the
		// contract's static terms, not from market data on the source.
		return source.getContract().getLowerPriceLimit();
	}

	@Override
	public double getUpperPriceLimit() {
		return source.getContract().getUpperPriceLimit();
	}

	@Override
	public double getMinTick() {
		return source.getContract().getMinTick();
	}

	@Override
	public double getMultiplier() {
		return source.getContract().getMultiplier();
	}

	@Override
	public int getPriceDigits() {
		return source.getContract().getPriceDigits();
	}

	@Override
	public int getSizeDigits() {
		return source.getContract().getSizeDigits();
	}

	@Override
	public int getMinSize() {
		return source.getContract().getMinSize();
	}

	@Override
	public int getMaxSize() {
		return source.getContract().getMaxSize();
	}

	@Override
	public String toString() {
		// Built from this view's getters, so last shows the result of priceOrFallback rather than
		// the raw source value.
		return String.format( "FrozenTopData %s last=%s close=%s bs=%s b=%s a=%s as=%s vb=%s va=%s vl=%s vc=%s",
				source.getRecord().getDisplayName(),
			 	AppUtils.formatDouble( getLast() ), AppUtils.formatDouble( getClose()), getBidSize(), AppUtils.formatDouble( getBid()), AppUtils.formatDouble( getAsk() ), 
			 	getAskSize(), isAskFrozen(), isBidFrozen(), isLocked(), isStale());
	}

	/**
	 * Fallback suppliers for getLow, getHigh and getLast. Each reads the source's value only when
	 * priceOrFallback invokes it.
	 */
	private double sourceLow() {
        return source.getLow();
    }
	

	private double sourceHigh() {
        return source.getHigh();
    }

	private double sourceLast() {
        return source.getLast();
    }
	
}
