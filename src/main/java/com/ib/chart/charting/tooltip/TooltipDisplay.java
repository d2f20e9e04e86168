/*
 * A label that keeps the text, kind and news item of the latest hover. The strip is cleared only
 * by a close for the kind it shows now, so a close for the other kind does not wipe it.
 */
package com.ib.chart.charting.tooltip;

import feature.rss.RssItem;

import javax.swing.JLabel;

/**
 * The strip of a chart window that shows the tool tip of what the mouse is over (a bar's values
 * or a news headline) instead of a floating tip.
 */
public class TooltipDisplay extends JLabel implements IToolTipAcceptor {

    private TooltipDataType m_dataType = TooltipDataType.TOOLTIP;
    private RssItem m_news;

    /** A blank line keeps the strip's height while nothing is hovered. */
    public TooltipDisplay() {
        super(" ");
    }

    public void showTooltip(RssItem news, String text, String title, boolean tickerInfo, TooltipDataType type) {
        m_news = news;
        m_dataType = type;
        // Newlines become spaces because the label shows one line; null text shows as empty.
        String shown = text == null ? "" : text.replace("\n", " ");
        // With tickerInfo set and a title of "AAPL", text "Up 3%" shows as "AAPL  Up 3%"; with a
        // null or empty title only the text shows.
        setText(tickerInfo && title != null && !title.isEmpty() ? title + "  " + shown : shown);
    }

    public void setDataType(TooltipDataType type) {
        m_dataType = type;
    }

    public TooltipDataType getDataType() {
        return m_dataType;
    }

    /** The news item whose headline is shown, or null. */
    public RssItem getNews() {
        return m_news;
    }

    @Override
    public void close(TooltipDataType type) {
        // A close of the other kind is ignored, so hiding the news tip cannot wipe a bar tip that
        // replaced it.
        if (type == m_dataType) {
            m_news = null;
            setText(" ");
        }
    }
}
