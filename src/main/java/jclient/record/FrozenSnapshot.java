/*
 * A read-only view of one quote's values, of the flags that tell which of those values changed,
 * and of their formatting into text. Implementers supply nearly all of it. The defaults here only
 * derive values from the other methods. quoteAccessor and priceOrFallback let a view read a quote
 * first and fall back to its own values when the quote has none.
 */
package jclient.record;

import java.util.TimeZone;
import java.util.function.DoubleSupplier;
import java.util.function.ToDoubleFunction;

import jclient.MarketData;
import jclient.Record.PriceUsage;
import jclient.VolumeFormatType;
import jmarketrules.ContractPriceFormatRule;

/*
 * The values of a quote as they stood when its market data froze; FrozenTopData is the view over
 * a live record, FrozenMarketDataRecord answers from one for every frozen unit.
 */
public interface FrozenSnapshot {
    MarketData getRecord();
    ContractPriceFormatRule frozenValue(MarketDataUnit unit);
    double getAsk();
    double getBid();
    double getLast();
    double getLastSize();
    double getHigh();
    double getLow();
    double getOpen();
    double getClose();
    double valueFor(PriceUsage usage);
    int getTradeCount();
    long getVolume();
    long getTurnover();
    int getAskSize();
    int getBidSize();
    int getDepth();
    boolean isHalted();
    int getPriceDecimals();
    int getPriceScale();
    int getSizeScale();
    int getLotSize();
    int getTickSize();
    double getVwap();
    double getSettlement();
    double getMidpoint();
    double getReferencePrice();
    boolean isLimitUp();
    boolean isLimitDown();
    boolean hasFrozenFlag();
    boolean isLastTraded();
    boolean isBidFrozen();
    boolean isAskFrozen();
    boolean isIndicative();
    boolean isAuction();
    boolean isTradable();
    boolean isActive();
    boolean isClosed();
    boolean isSuspended();
    boolean isAtBid();
    boolean isAtAsk();
    boolean isStale();
    boolean isZeroPrice();
    double getSpread();
    double getChange();
    double getRelativeChange();
    String formatVolume(VolumeFormatType volumeType, FormatContext context);
    String formatVolumeShort(VolumeFormatType volumeType, FormatContext context);
    String getPriceText();
    String getSizeText();
    String getBidText();
    String getAskText();
    String getLastText();
    String getChangeText();
    String getChangeTextShort();
    String getHighText();
    String getLowText();
    String getVolumeText();
    String describeUsage(PriceUsage usage);
    String getUsageText();
    double getPreviousClose();
    String formatChange(ChangeMode mode);
    String formatChangeRate(ChangeMode mode);
    String formatChangeAmount(ChangeMode mode);
    long getTimestamp();
    String formatTimestamp(TimeZone tz);
    boolean isLocked();
    String getQuoteCondition();
    String getTradeCondition();
    String getSession();
    String getExchange();
    String getSymbolName();
    String getCurrency();
    String getSourceName();
    String getCompanyName();
    PriceLevel getBookLevel();
    boolean isPending();
    int getStatus();
    int getFlags();
    boolean isBidChanged();
    boolean isAskChanged();
    boolean isLastChanged();
    boolean isVolumeChanged();
    boolean isHighChanged();
    boolean isLowChanged();
    boolean isOpenChanged();
    boolean isCloseChanged();
    boolean isBidSizeChanged();
    boolean isAskSizeChanged();
    double getBidYield();
    double getAskYield();
    double getLowerPriceLimit();
    double getUpperPriceLimit();
    double getMinTick();
    double getMultiplier();
    int getPriceDigits();
    int getSizeDigits();
    int getMinSize();
    int getMaxSize();
    /**
     * Every object already has toString from Object, so declaring it here asks nothing extra of
     * implementers.
     */
    String toString();

    /**
     * This is NaN unless a view overrides it.
     */
    default double getCloseYield() {
        return Double.NaN;
    }

    default boolean hasAttributes() {
        // True for any nonzero flags from getFlags.
        return getFlags() != 0;
    }

    /** The quote that a frozen view reads first; none for a plain view. */
    default QuoteAccessor quoteAccessor() {
        return null;
    }

    /** The price that the quote gives, or the fallback's when there is no quote or no price. */
    default double priceOrFallback(ToDoubleFunction<QuoteAccessor> price, DoubleSupplier fallback) {
        // The fallback is called only when it is needed: when there is no quote, or when the
        // quote's price is NaN. For example, a quote giving 5 returns 5, while a NaN quote or no
        // quote returns fallback.getAsDouble().
        QuoteAccessor quote = quoteAccessor();
        double value = quote == null ? Double.NaN : price.applyAsDouble(quote);
        return Double.isNaN(value) ? fallback.getAsDouble() : value;
    }

    default double getPrice(PriceUsage usage) {
        // The same value as valueFor, reached under another name.
        return valueFor(usage);
    }

    default boolean hasMidPrice() {
        return getBid() > 0 && getAsk() > 0;
    }

    default double getMidPrice() {
        // A bid of 10 and an ask of 10.2 give 10.1; a side at 0 or NaN gives NaN, since
        // hasMidPrice needs both sides above zero.
        return hasMidPrice() ? (getBid() + getAsk()) / 2 : Double.NaN;
    }
}
