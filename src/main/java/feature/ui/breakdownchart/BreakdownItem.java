/*
 * Carries the data for one part of the chart; everything except the colour is fixed at
 * construction.
 */
package feature.ui.breakdownchart;

import java.awt.Color;

/**
 * One part of a breakdown: its name and detail, its value, how much of its total is filled (the rest
 * is drawn hatched), the height of its bar and its colour.
 */
public class BreakdownItem {

    private final String m_name;
    private final String m_detail;
    private final double m_value;
    /**
     * Together with m_totalValue, this sets the filled share. For example, a filled value of 30
     * out of a total of 120 is a quarter.
     */
    private final double m_filledValue;
    private final double m_totalValue;
    private final int m_barHeight;
    /**
     * The only mutable field. Bars and labels read the colour through the item, so setColor shows
     * in both.
     */
    private Color m_color;

    public BreakdownItem(String name, String detail, double value, double filledValue, double totalValue, int barHeight, Color color) {
        m_name = name;
        m_detail = detail;
        m_value = value;
        m_filledValue = filledValue;
        m_totalValue = totalValue;
        m_barHeight = barHeight;
        m_color = color;
    }

    public String getName() {
        return m_name;
    }

    public String getDetail() {
        return m_detail;
    }

    public double getValue() {
        return m_value;
    }

    public double getFilledValue() {
        return m_filledValue;
    }

    public double getTotalValue() {
        return m_totalValue;
    }

    public int getBarHeight() {
        return m_barHeight;
    }

    public Color getColor() {
        return m_color;
    }

    public void setColor(Color color) {
        m_color = color;
    }
}
