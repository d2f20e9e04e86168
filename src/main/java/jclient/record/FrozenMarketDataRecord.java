/*
 * Serves each market-data value from a frozen snapshot or from the superclass, choosing separately
 * for every getter. A getter uses the snapshot only when GuardTable.entries() is non-null and
 * marketData reports that getter's unit as enabled for MarketDataType.FROZEN_TOP. Otherwise it
 * delegates to the FrozenTopData built over superTop in the constructor. The snapshot is fetched
 * again through FrozenSnapshotSource.provider(marketData) on every call that takes the frozen
 * branch. getPreviousClose is the one getter that checks the FROZEN_TOP type as a whole rather
 * than a single unit.
 */
package jclient.record;

import java.util.TimeZone;

import jccp.MarketDataType;

import jclient.Record.PriceUsage;
import jclient.VolumeFormatType;
import jclient.record.FormatContext;

/*
 * Record that answers from the frozen snapshot for every value whose unit is
 * frozen in the frozen-top market data, and from the live record otherwise.
 * Each value also falls back to the live record when the guard table is absent.
 */
class FrozenMarketDataRecord extends FrozenTopData {
	/**
	 * Holds per-unit enablement for the FROZEN_TOP type and is the key for finding the snapshot
	 * provider; it is final and set only by the constructor, and it is read only when the guard
	 * table is non-null, so a null source fails only on that path.
	 */
	final FrozenSnapshotSource marketData;

	/* Private methods */

	private FrozenSnapshot frozenSnapshot() {
		// Looks up the provider and its snapshot again on each call instead of caching them, so a
		// snapshot replaced in the provider is seen on the next call, and two getters called back
		// to back may read from different snapshots.
		return FrozenSnapshotSource.provider(marketData).getFrozenSnapshot();
	}

	/**
	 * Checks enablement only under MarketDataType.FROZEN_TOP, so a unit enabled under another type
	 * still leaves the getter on the superclass value.
	 */
	private boolean isFrozen(MarketDataUnit unit) {
		return marketData.isUnitEnabled(MarketDataType.FROZEN_TOP, unit);
	}

	/* Public methods */

	public FrozenMarketDataRecord(FrozenSnapshotSource type, RecordSource superTop) {
		// Every getter's fallback branch is a super call, so values come from the FrozenTopData
		// built over superTop whenever the frozen condition fails.
		super(superTop);
		this.marketData = type;
	}

	@Override
	public double getAsk() {
		// Every getter follows this shape: the guard-table check comes first, and because &&
		// short-circuits, a null table returns super's value without touching marketData or the
		// provider. Example: with a non-null table, FROZEN_ASK_PRICE enabled gives the snapshot's
		// ask and disabled gives super.getAsk().
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_PRICE) ? frozenSnapshot().getAsk() : super.getAsk();
	}

	@Override
	public double getBid() {
		// The unit tested here also gates getAsk, isBidFrozen, isTradable, isIndicative, getSpread
		// and getPriceText, so enabling or disabling it switches all of them together.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_PRICE) ? frozenSnapshot().getBid() : super.getBid();
	}

	@Override
	public double getLast() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_PRICE) ? frozenSnapshot().getLast() : super.getLast();
	}

	@Override
	public double getLastSize() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_FX_PRICE) ? frozenSnapshot().getLastSize() : super.getLastSize();
	}

	@Override
	public double getHigh() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LOW_PRICE) ? frozenSnapshot().getHigh() : super.getHigh();
	}

	@Override
	public double getLow() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_HIGH_PRICE) ? frozenSnapshot().getLow() : super.getLow();
	}

	@Override
	public double getOpen() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_OPEN_PRICE) ? frozenSnapshot().getOpen() : super.getOpen();
	}

	@Override
	public double getClose() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_CLOSE_PRICE) ? frozenSnapshot().getClose() : super.getClose();
	}

	@Override
	public double valueFor(PriceUsage usage) {
		// The choice of record depends only on FROZEN_MARKET_PRICE and never on usage, so one unit
		// moves every PriceUsage to the snapshot at once, and usage is passed through unchanged.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_MARKET_PRICE) ? frozenSnapshot().valueFor(usage) : super.valueFor(usage);
	}

	@Override
	public int getTradeCount() {
		// This unit also gates getVolumeText, so the trade count and the volume text always come
		// from the same record.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_SIZE) ? frozenSnapshot().getTradeCount() : super.getTradeCount();
	}

	@Override
	public long getVolume() {
		// FROZEN_VOLUME also gates getDepth, isHalted and formatVolume, so toggling that one unit
		// moves all four values together.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_VOLUME) ? frozenSnapshot().getVolume() : super.getVolume();
	}

	@Override
	public long getTurnover() {
		// FROZEN_VOLUME_FX gates getTurnover and formatVolumeShort, so these two switch as a pair,
		// apart from the FROZEN_VOLUME group.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_VOLUME_FX) ? frozenSnapshot().getTurnover() : super.getTurnover();
	}

	@Override
	public int getAskSize() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_SIZE) ? frozenSnapshot().getAskSize() : super.getAskSize();
	}

	@Override
	public int getBidSize() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_SIZE) ? frozenSnapshot().getBidSize() : super.getBidSize();
	}

	@Override
	public int getDepth() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_VOLUME) ? frozenSnapshot().getDepth() : super.getDepth();
	}

	@Override
	public boolean isHalted() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_VOLUME) ? frozenSnapshot().isHalted() : super.isHalted();
	}

	@Override
	public int getPriceDecimals() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_ELIGIBLE) ? frozenSnapshot().getPriceDecimals() : super.getPriceDecimals();
	}

	@Override
	public int getPriceScale() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_ELIGIBLE) ? frozenSnapshot().getPriceScale() : super.getPriceScale();
	}

	@Override
	public int getSizeScale() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_EXCHANGE) ? frozenSnapshot().getSizeScale() : super.getSizeScale();
	}

	@Override
	public int getLotSize() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_EXCHANGE) ? frozenSnapshot().getLotSize() : super.getLotSize();
	}

	@Override
	public int getTickSize() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_EXCHANGE) ? frozenSnapshot().getTickSize() : super.getTickSize();
	}

	@Override
	public double getVwap() {
		// FROZEN_BID_YIELD also gates isLimitUp, getQuoteCondition and getExchange, so these
		// values change source together.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_YIELD) ? frozenSnapshot().getVwap() : super.getVwap();
	}

	@Override
	public double getSettlement() {
		// FROZEN_ASK_YIELD also gates isLimitDown, getTradeCondition and getSymbolName, so they
		// move as one group.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_YIELD) ? frozenSnapshot().getSettlement() : super.getSettlement();
	}

	@Override
	public double getMidpoint() {
		// FROZEN_LAST_YIELD also gates getSession and getCurrency.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_YIELD) ? frozenSnapshot().getMidpoint() : super.getMidpoint();
	}

	@Override
	public double getCloseYield() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_CLOSE_YIELD) ? frozenSnapshot().getCloseYield() : super.getCloseYield();
	}

	@Override
	public boolean isLimitUp() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_YIELD) ? frozenSnapshot().isLimitUp() : super.isLimitUp();
	}

	@Override
	public boolean isLimitDown() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_YIELD) ? frozenSnapshot().isLimitDown() : super.isLimitDown();
	}

	@Override
	public boolean isBidFrozen() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_PRICE) ? frozenSnapshot().isBidFrozen() : super.isBidFrozen();
	}

	@Override
	public boolean isTradable() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_PRICE) ? frozenSnapshot().isTradable() : super.isTradable();
	}

	@Override
	public boolean isAskFrozen() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_PRICE) ? frozenSnapshot().isAskFrozen() : super.isAskFrozen();
	}

	@Override
	public boolean isActive() {
		// FROZEN_BID_PRICE gates isActive together with isAskFrozen, isAuction, getChange and
		// getBidText, so these five switch at once.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_PRICE) ? frozenSnapshot().isActive() : super.isActive();
	}

	@Override
	public boolean isIndicative() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_PRICE) ? frozenSnapshot().isIndicative() : super.isIndicative();
	}

	@Override
	public boolean isAuction() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_PRICE) ? frozenSnapshot().isAuction() : super.isAuction();
	}

	@Override
	public boolean isSuspended() {
		// FROZEN_CLOSE_PRICE gates isSuspended along with getClose, isStale and getLastText.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_CLOSE_PRICE) ? frozenSnapshot().isSuspended() : super.isSuspended();
	}

	@Override
	public boolean isAtBid() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_HIGHEST_PRICE_FOR_THE_DAY) ? frozenSnapshot().isAtBid() : super.isAtBid();
	}

	@Override
	public boolean isAtAsk() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LOWEST_PRICE_FOR_THE_DAY) ? frozenSnapshot().isAtAsk() : super.isAtAsk();
	}

	@Override
	public boolean isStale() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_CLOSE_PRICE) ? frozenSnapshot().isStale() : super.isStale();
	}

	@Override
	public boolean isZeroPrice() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_OPEN_PRICE) ? frozenSnapshot().isZeroPrice() : super.isZeroPrice();
	}

	@Override
	public double getSpread() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_PRICE) ? frozenSnapshot().getSpread() : super.getSpread();
	}

	@Override
	public double getChange() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_PRICE) ? frozenSnapshot().getChange() : super.getChange();
	}

	@Override
	public String formatVolume(VolumeFormatType format, FormatContext fcontext) {
		// The format and context arguments go unchanged to whichever record is chosen; they play
		// no part in the choice itself.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_VOLUME) ? frozenSnapshot().formatVolume(format, fcontext) : super.formatVolume(format, fcontext);
	}

	@Override
	public String formatVolumeShort(VolumeFormatType format, FormatContext fcontext) {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_VOLUME_FX) ? frozenSnapshot().formatVolumeShort(format, fcontext) : super.formatVolumeShort(format, fcontext);
	}

	@Override
	public String getPriceText() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_PRICE) ? frozenSnapshot().getPriceText() : super.getPriceText();
	}

	@Override
	public String getSizeText() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_SIZE) ? frozenSnapshot().getSizeText() : super.getSizeText();
	}

	@Override
	public String getBidText() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_PRICE) ? frozenSnapshot().getBidText() : super.getBidText();
	}

	@Override
	public String getAskText() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_SIZE) ? frozenSnapshot().getAskText() : super.getAskText();
	}

	@Override
	public String getLastText() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_CLOSE_PRICE) ? frozenSnapshot().getLastText() : super.getLastText();
	}

	@Override
	public String getChangeText() {
		// FROZEN_LAST_PRICE gates both change texts, getLast, isLocked and isClosed, so these
		// values stay on one source as a group.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_PRICE) ? frozenSnapshot().getChangeText() : super.getChangeText();
	}

	@Override
	public String getChangeTextShort() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_PRICE) ? frozenSnapshot().getChangeTextShort() : super.getChangeTextShort();
	}

	@Override
	public String getHighText() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_HIGH_PRICE) ? frozenSnapshot().getHighText() : super.getHighText();
	}

	@Override
	public String getLowText() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LOW_PRICE) ? frozenSnapshot().getLowText() : super.getLowText();
	}

	@Override
	public String getVolumeText() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_SIZE) ? frozenSnapshot().getVolumeText() : super.getVolumeText();
	}

	@Override
	public String formatChange(ChangeMode format) {
		// formatChange, formatChangeRate and formatChangeAmount each test a different unit, so one
		// display can mix snapshot and superclass values when only some of the three units are
		// enabled.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_PRICE_CHANGE) ? frozenSnapshot().formatChange(format) : super.formatChange(format);
	}

	@Override
	public String formatChangeRate(ChangeMode format) {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_PRICE_CHANGE_SINCE_OPEN) ? frozenSnapshot().formatChangeRate(format) : super.formatChangeRate(format);
	}

	@Override
	public String formatChangeAmount(ChangeMode format) {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_PRICE_GAP) ? frozenSnapshot().formatChangeAmount(format) : super.formatChangeAmount(format);
	}

	@Override
	public long getTimestamp() {
		// getTimestamp and formatTimestamp test the same unit, so the raw and formatted timestamps
		// come from the same kind of record. Because the snapshot is fetched again on each call,
		// they can still reflect different snapshots.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_TIMESTAMP) ? frozenSnapshot().getTimestamp() : super.getTimestamp();
	}

	@Override
	public String formatTimestamp(TimeZone timezone) {
		// The time zone is passed through unchanged and affects only formatting, never which
		// record answers.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_TIMESTAMP) ? frozenSnapshot().formatTimestamp(timezone) : super.formatTimestamp(timezone);
	}

	@Override
	public boolean isLocked() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_PRICE) ? frozenSnapshot().isLocked() : super.isLocked();
	}

	@Override
	public boolean isClosed() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_PRICE) ? frozenSnapshot().isClosed() : super.isClosed();
	}

	@Override
	public boolean hasAttributes() {
		// FROZEN_LAST_ATTRIBUTES gates hasAttributes, getStatus and getFlags, so a caller reading
		// all three gets a consistent source as long as enablement does not change between the
		// calls.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_ATTRIBUTES) ? frozenSnapshot().hasAttributes() : super.hasAttributes();
	}

	@Override
	public int getStatus() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_ATTRIBUTES) ? frozenSnapshot().getStatus() : super.getStatus();
	}

	@Override
	public int getFlags() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_ATTRIBUTES) ? frozenSnapshot().getFlags() : super.getFlags();
	}

	@Override
	public double getPreviousClose() {
		// Unlike every other getter, this one asks the provider whether FROZEN_TOP is enabled as a
		// whole and ignores per-unit settings. The provider is therefore looked up twice on the
		// frozen path: once for this check and once inside frozenSnapshot().
		return GuardTable.entries() != null && FrozenSnapshotSource.provider(marketData).isEnabled(MarketDataType.FROZEN_TOP) ? frozenSnapshot().getPreviousClose() : super.getPreviousClose();
	}

	@Override
	public String getQuoteCondition() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_YIELD) ? frozenSnapshot().getQuoteCondition() : super.getQuoteCondition();
	}

	@Override
	public String getTradeCondition() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_YIELD) ? frozenSnapshot().getTradeCondition() : super.getTradeCondition();
	}

	@Override
	public String getSession() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_YIELD) ? frozenSnapshot().getSession() : super.getSession();
	}

	@Override
	public String getExchange() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_BID_YIELD) ? frozenSnapshot().getExchange() : super.getExchange();
	}

	@Override
	public String getSymbolName() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_ASK_YIELD) ? frozenSnapshot().getSymbolName() : super.getSymbolName();
	}

	@Override
	public String getCurrency() {
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_LAST_YIELD) ? frozenSnapshot().getCurrency() : super.getCurrency();
	}

	@Override
	public String getSourceName() {
		// FROZEN_CLOSE_YIELD gates the source name, the company name and getCloseYield, so these
		// three switch together.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_CLOSE_YIELD) ? frozenSnapshot().getSourceName() : super.getSourceName();
	}
	@Override
	public String getCompanyName() {
		// Same condition as getSourceName, so the two names never come from different kinds of
		// record on one enablement state.
		return GuardTable.entries() != null && isFrozen(MarketDataUnit.FROZEN_CLOSE_YIELD) ? frozenSnapshot().getCompanyName() : super.getCompanyName();
	}

}
