/*
 * Ties a news item to the chart area it was drawn in, so a hover or click on that area can
 * retrieve the item while the superclass shows the headline.
 */
package com.ib.chart.charting.rendering;

import feature.rss.RssItem;

import java.awt.Shape;

import org.jfree.chart.entity.ChartEntity;

/** The mark of a news item on a chart; its tool tip is the headline. */
public class NewsEntity extends ChartEntity {

    /**
     * The item is kept as given, so callers get back the same object they passed in.
     */
    private final RssItem m_newsItem;

    public NewsEntity(Shape area, RssItem newsItem, String headline) {
        super(area, headline);
        m_newsItem = newsItem;
    }

    public RssItem getNewsItem() {
        return m_newsItem;
    }
}
