/*
 * Immutable holder of one day's tooltip values, which are already formatted as strings, plus the
 * day's time as a long. toHtml lays out one line per value under titles that the caller supplies.
 */
package com.ib.chart.finsum;

/** What the financial summary chart tells of the day under the mouse. */
public class TooltipData {

    /**
     * Exposed through getTime; toHtml does not use it.
     */
    private final long m_time;
    private final String m_price;
    private final String m_revenue;
    private final String m_dividend;
    private final String m_eps;
    private final String m_split;
    private final String m_ratio;

    public TooltipData(long time, String price, String revenue, String dividend, String eps, String split, String ratio) {
        m_time = time;
        m_price = price;
        m_revenue = revenue;
        m_dividend = dividend;
        m_eps = eps;
        m_split = split;
        m_ratio = ratio;
    }

    public long getTime() {
        return m_time;
    }

    /** The lines of the tool tip; the split lines only when a split falls near the day. */
    public String toHtml(String priceTitle, String revenueTitle, String dividendTitle, String epsTitle) {
        // Swing renders label text that starts with <html> as HTML, so each <br> starts a new
        // line.
        StringBuilder html = new StringBuilder("<html>");
        // StringBuilder appends a null value as the text null.
        html.append(priceTitle).append(": ").append(m_price).append("<br>");
        html.append(revenueTitle).append(": ").append(m_revenue).append("<br>");
        html.append(dividendTitle).append(": ").append(m_dividend).append("<br>");
        html.append(epsTitle).append(": ").append(m_eps);
        // A null split means there is no split line. The split text follows the word Split with no
        // separator, and a null ratio adds nothing.
        if (m_split != null) {
            html.append("<br>Split").append(m_split).append(m_ratio == null ? "" : m_ratio);
        }
        return html.append("</html>").toString();
    }
}
