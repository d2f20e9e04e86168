/*
 * Extends PortfolioPosition with the feed data, the average price and the grouping labels the risk
 * service reads for one account position. The conid and market data are fixed. Size, price, model
 * code, dimension, label and the real-position flag can change, and start as given, null or true.
 * quantity() and getPositionSize() read the same field, so setPositionSize also changes what the
 * base-class override reports. merge builds a new instance and changes neither operand.
 */
package portfolio.xml;

import feature.combo.position.ComboPositionAggregation;

import jclient.MarketData;

import portfolio.PortfolioPosition;

/**
 * One position of a portfolio account as the risk service reads it: the contract, the size and
 * average price, the model it belongs to and the dimension (bucket) it is grouped under.
 */
public class PositionInfo extends PortfolioPosition {

    public static final int POSITION_SIZE_DECIMALS = 4;

    private final int m_conid;
    private final MarketData m_marketData;
    private double m_positionSize;
    private double m_avgPrice;
    private String m_modelCode;
    private String m_dimension;
    private String m_label;
    /**
     * Defaults to true; merge keeps it true only when both operands are real.
     */
    private boolean m_realPosition = true;

    public PositionInfo(int conid, MarketData marketData, double positionSize, double avgPrice) {
        super(conid, positionSize);
        m_conid = conid;
        m_marketData = marketData;
        m_positionSize = positionSize;
        m_avgPrice = avgPrice;
    }

    /**
     * Maps a quantity to -1, 0 or 1. NaN fails both comparisons and so yields 0, as does -0.0.
     */
    public static int sign(double quantity) {
        return quantity > 0 ? 1 : quantity < 0 ? -1 : 0;
    }

    public int getConid() {
        return m_conid;
    }

    @Override
    public int conid() {
        return m_conid;
    }

    @Override
    public MarketData marketData() {
        return m_marketData;
    }

    @Override
    public double quantity() {
        return m_positionSize;
    }

    public double getPositionSize() {
        return m_positionSize;
    }

    public void setPositionSize(double positionSize) {
        m_positionSize = positionSize;
    }

    public void setAvgPrice(double avgPrice) {
        m_avgPrice = avgPrice;
    }

    public double getAvgPrice() {
        return m_avgPrice;
    }

    /**
     * The pricing of the position; a plain position is priced the same under every aggregation.
     */
    public Pricing getPricing(ComboPositionAggregation aggregation) {
        // The aggregation argument plays no part. The result copies the current average price, so
        // a later setAvgPrice does not change a Pricing already returned.
        return new Pricing(m_avgPrice);
    }

    public String getModelCode() {
        return m_modelCode;
    }

    public void setModelCode(String modelCode) {
        m_modelCode = modelCode;
    }

    public String getDimension() {
        return m_dimension;
    }

    public void setDimension(String dimension) {
        m_dimension = dimension;
    }

    public String getLabel() {
        return m_label;
    }

    public void setLabel(String label) {
        m_label = label;
    }

    public boolean isRealPosition() {
        return m_realPosition;
    }

    public void setRealPosition(boolean realPosition) {
        m_realPosition = realPosition;
    }

    /**
     * This position and another of the same contract as one: the sizes add up and the average price
     * is weighted by size. The dimension stays only when both share it.
     */
    public PositionInfo merge(PositionInfo other) {
        double size = m_positionSize + other.m_positionSize;
        // Size-weighted cost: 10 at 5.0 plus 30 at 7.0 gives 50 + 210 = 260 over a size of 40, an
        // average of 6.5.
        double cost = m_positionSize * m_avgPrice + other.m_positionSize * other.m_avgPrice;
        // A total size of 0 (for example +5 and -5) would divide by zero, so the average becomes 0
        // instead. The first non-null market data wins.
        PositionInfo merged = new PositionInfo(m_conid, m_marketData != null ? m_marketData : other.m_marketData,
            size, size == 0 ? 0 : cost / size);
        // The model code comes from this position only, even when it is null and the other's is
        // set.
        merged.m_modelCode = m_modelCode;
        merged.m_dimension = m_dimension != null && m_dimension.equals(other.m_dimension) ? m_dimension : null;
        merged.m_label = m_label != null ? m_label : other.m_label;
        merged.m_realPosition = m_realPosition && other.m_realPosition;
        // The account comes from this position's inherited account(); the other position's account
        // is not consulted.
        merged.setAccount(account());
        return merged;
    }

    @Override
    public String toString() {
        return "PositionInfo[conid=" + m_conid + " size=" + m_positionSize + " avg=" + m_avgPrice + "]";
    }

    /**
     * The prices that a position was bought at.
     */
    public static class Pricing {

        private final double m_averagePrice;

        public Pricing(double averagePrice) {
            m_averagePrice = averagePrice;
        }

        public double getAveragePrice() {
            return m_averagePrice;
        }
    }
}
