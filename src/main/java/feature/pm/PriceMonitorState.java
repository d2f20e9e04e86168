/*
 * A mutable holder of a price monitor's buy and sell state, with a getter and a setter for each
 * value and no checks, so callers must keep the values of each side consistent.
 */
package feature.pm;

/**
 * Where a contract's price monitor stands on each side: the price it watches from, the level it
 * reached, and the price and level that trigger the next alert (-1 and 0 when none is armed).
 */
public class PriceMonitorState {
    /**
     * The price and the level start at 0 until they are set.
     */
    private double m_buyPrice;
    private int m_buyLevel;
    /**
     * Starts at -1.0, so a new state has no trigger armed on either side.
     */
    private double m_buyTriggerPrice = -1.0;
    private int m_buyTriggerLevel;
    /**
     * The sell fields mirror the buy fields above and start the same way.
     */
    private double m_sellPrice;
    private int m_sellLevel;
    private double m_sellTriggerPrice = -1.0;
    private int m_sellTriggerLevel;

    /**
     * Setters take any value, including negative ones or a level set without its trigger price.
     */
    public double getBuyPrice() { return m_buyPrice; }
    public void setBuyPrice(double buyPrice) { m_buyPrice = buyPrice; }
    public int getBuyLevel() { return m_buyLevel; }
    public void setBuyLevel(int buyLevel) { m_buyLevel = buyLevel; }
    public double getBuyTriggerPrice() { return m_buyTriggerPrice; }
    public void setBuyTriggerPrice(double buyTriggerPrice) { m_buyTriggerPrice = buyTriggerPrice; }
    public int getBuyTriggerLevel() { return m_buyTriggerLevel; }
    public void setBuyTriggerLevel(int buyTriggerLevel) { m_buyTriggerLevel = buyTriggerLevel; }
    public double getSellPrice() { return m_sellPrice; }
    public void setSellPrice(double sellPrice) { m_sellPrice = sellPrice; }
    public int getSellLevel() { return m_sellLevel; }
    public void setSellLevel(int sellLevel) { m_sellLevel = sellLevel; }
    public double getSellTriggerPrice() { return m_sellTriggerPrice; }
    public void setSellTriggerPrice(double sellTriggerPrice) { m_sellTriggerPrice = sellTriggerPrice; }
    public int getSellTriggerLevel() { return m_sellTriggerLevel; }
    public void setSellTriggerLevel(int sellTriggerLevel) { m_sellTriggerLevel = sellTriggerLevel; }
}
