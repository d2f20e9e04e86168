/*
 * Adapts a quote cell and its market data to RecordSource: price, size and flag reads go to the
 * cell, while contract details and format rules come from the market data. The market data may be
 * null, and those reads then give empty text, false, or defaults of 2 decimals, scale 1 and lot
 * size 1. Derived values such as the midpoint, spread, change and price texts are computed here
 * from the cell's reads. The setters write straight into the cell, so the next read sees the new
 * value.
 */
package jclient.record;

import jclient.Contract;
import jclient.MarketData;
import jclient.RatingCell;
import jmarketrules.ContractPriceFormatRule;

/** The live values of a quote cell, as a frozen snapshot (FrozenTopData) reads them; what the cell does not carry reads as unknown. */
public class CellRecordSource implements RecordSource {
    private final RatingCell m_cell;
    private final MarketData m_data;

    public CellRecordSource(RatingCell cell, MarketData data) {
        m_cell = cell;
        m_data = data;
    }

    @Override
    public MarketData getRecord() {
        return m_data;
    }

    @Override
    public ContractPriceFormatRule getValue(MarketDataUnit unit) {
        // The same format rule is returned for every unit.
        return m_data == null ? null : m_data.getPriceFormatRule();
    }

    @Override
    public double getAsk() {
        return m_cell.getAsk();
    }

    @Override
    public double getLast() {
        return m_cell.getLast();
    }

    @Override
    public double getHigh() {
        return m_cell.getHigh();
    }

    @Override
    public double getLow() {
        return m_cell.getLow();
    }

    @Override
    public double getBid() {
        return m_cell.getBid();
    }

    @Override
    public double getLastSize() {
        return m_cell.getLastSize();
    }

    @Override
    public double getOpen() {
        return m_cell.getOpen();
    }

    @Override
    public double getClose() {
        return m_cell.getClosePrice();
    }

    @Override
    public int getTradeCount() {
        return 0;
    }

    @Override
    public long getVolume() {
        return m_cell.getVolume();
    }

    @Override
    public long getTurnover() {
        return 0;
    }

    @Override
    public int getAskSize() {
        return m_cell.getAskSize();
    }

    @Override
    public int getBidSize() {
        return m_cell.getBidSize();
    }

    @Override
    public int getDepth() {
        return 1;
    }

    @Override
    public boolean isHalted() {
        return m_data != null && m_data.record().isHalted();
    }

    @Override
    public int getPriceDecimals() {
        return m_data == null ? 2 : m_data.getPriceDigits();
    }

    @Override
    public int getPriceScale() {
        return m_data == null ? 1 : m_data.getPriceScale();
    }

    @Override
    public int getSizeScale() {
        return 0;
    }

    @Override
    public int getLotSize() {
        return m_data == null ? 1 : m_data.getMinSize();
    }

    @Override
    public int getTickSize() {
        return getPriceDecimals();
    }

    @Override
    public double getVwap() {
        return Double.NaN;
    }

    @Override
    public double getSettlement() {
        return Double.NaN;
    }

    @Override
    public double getMidpoint() {
        // Both sides must be positive: a bid of 96.84 and an ask of 96.86 give 96.85, while a bid
        // of 0 or NaN gives NaN.
        return getBid() > 0 && getAsk() > 0 ? (getBid() + getAsk()) / 2 : Double.NaN;
    }

    @Override
    public double getReferencePrice() {
        // Only a cell that is also a jclient.Record has a reference price; any other cell gives
        // NaN.
        return m_cell instanceof jclient.Record ? ((jclient.Record) m_cell).getReferencePrice() : Double.NaN;
    }

    @Override
    public boolean isLimitUp() {
        return false;
    }

    @Override
    public boolean isLimitDown() {
        return false;
    }

    @Override
    public boolean isBidFrozen() {
        // The bid and the ask share the one frozen flag from isFrozen.
        return isFrozen();
    }

    @Override
    public boolean isAskFrozen() {
        return isFrozen();
    }

    private boolean isFrozen() {
        // This is false for any cell that is not a jclient.Record.
        return m_cell instanceof jclient.Record && ((jclient.Record) m_cell).isFrozen();
    }

    @Override
    public boolean isIndicative() {
        return false;
    }

    @Override
    public boolean isAuction() {
        return false;
    }

    @Override
    public boolean isTradable() {
        // This needs market data with a position type that is tradeable; if either is missing the
        // answer is false.
        return m_data != null && m_data.getPositionType() != null && m_data.getPositionType().isTradeable();
    }

    @Override
    public boolean isActive() {
        return m_cell.isActive();
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public boolean isSuspended() {
        return false;
    }

    @Override
    public boolean isStale() {
        return m_cell.isStale();
    }

    @Override
    public double getSpread() {
        // A plain difference with no checks: an ask of 96.86 and a bid of 96.84 give 0.02, up to
        // double rounding, and a NaN side gives NaN.
        return getAsk() - getBid();
    }

    @Override
    public double getChange() {
        // Last minus the cell's close price: a last of 101.5 over a close of 100 gives 1.5.
        return getLast() - getClose();
    }

    @Override
    public String getPriceText() {
        return format(getLast());
    }

    @Override
    public String getSizeText() {
        return String.valueOf(m_cell.getLastSize());
    }

    @Override
    public String getBidText() {
        return format(getBid());
    }

    @Override
    public String getAskText() {
        return format(getAsk());
    }

    private String format(double value) {
        // NaN becomes empty text. Any other value gets fixed decimals from getPriceDecimals in the
        // default locale, so 96.8 with 2 decimals reads 96.80, and the decimal separator follows
        // the locale.
        return Double.isNaN(value) ? "" : String.format("%." + getPriceDecimals() + "f", value);
    }

    @Override
    public double getPreviousClose() {
        return getClose();
    }

    @Override
    public long getTimestamp() {
        TimestampRecord timestamp = m_cell.getLastTimestamp();
        // A cell with no timestamp reports 0.
        return timestamp == null ? 0 : timestamp.toMillis();
    }

    @Override
    public boolean isLocked() {
        // Equal sides count as locked; two NaN sides compare unequal, so a cell with no quote is
        // not locked.
        return getBid() == getAsk();
    }

    @Override
    public String getQuoteCondition() {
        return "";
    }

    @Override
    public String getTradeCondition() {
        return "";
    }

    @Override
    public String getSession() {
        return "";
    }

    @Override
    public String getExchange() {
        return m_data == null ? "" : m_data.getExchange();
    }

    @Override
    public String getSymbolName() {
        return m_data == null ? "" : m_data.getSymbol();
    }

    @Override
    public String getCurrency() {
        return m_data == null ? "" : m_data.getCurrency();
    }

    @Override
    public String getSourceName() {
        return getExchange();
    }

    @Override
    public String getCompanyName() {
        return m_data == null ? "" : m_data.getDescription();
    }

    @Override
    public boolean isPending() {
        // The source is pending while the cell has no data.
        return m_cell.isNoData();
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int getFlags() {
        return m_cell.getAttributes();
    }

    @Override
    public Contract getContract() {
        // The market data also serves as the contract, so this is null when there is no market
        // data.
        return m_data;
    }

    @Override
    public void setBid(double bid) {
        // The setters write into the cell itself, so this source's getters return the new value on
        // the next read.
        m_cell.setBid(bid);
    }

    @Override
    public void setAsk(double ask) {
        m_cell.setAsk(ask);
    }

    @Override
    public void setBidSize(int size) {
        m_cell.setBidSize(size);
    }

    @Override
    public void setAskSize(int size) {
        m_cell.setAskSize(size);
    }

    @Override
    public void setOpen(double open) {
        m_cell.setOpen(open);
    }

    @Override
    public void setClose(double close) {
        // The value is stored as the cell's close price, which getClose, getChange and
        // getPreviousClose read.
        m_cell.setClosePrice(close);
    }
}
