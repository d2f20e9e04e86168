/*
 * AxisMarkerPainter queries this model on every draw rather than caching it, so changes to
 * visibility, colours, prices or entries show at the next repaint. A null color is drawn as black
 * there.
 */
package com.ib.chart.charting.axis;

import hmdscore.data.MarkerPrice;
import hmdscore.data.PriceList;

import java.awt.Color;

import jclient.MarketData;
import jclient.record.KeepAlivePreference;

/** What an {@link AxisMarkerPainter} marks on its axis: the contract, its prices and the cursor's values. */
public interface MarkerModel {
    MarketData marketData();

    KeepAlivePreference preference();

    boolean isVisible(MarkerType type);

    PriceList priceList(MarkerType type);

    Color color(MarkerType type);

    double price(MarkerPrice price, MarketData data);

    double cursorValue();

    Iterable<MarkerEntry> entries();
}
