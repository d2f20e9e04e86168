/*
 * Holds four ready-made hot buttons, each pairing a fresh default presentation with one action:
 * adding an alert, buying, selling, or taking a market data snapshot.
 */
package com.ib.chart.charting.plot;

import jhmds.hotkey.AddAlertAction;

import pelbetec.DefaultBuyAction;
import pelbetec.DefaultSellAction;
import pelbetec.SnapshotMDAction;

import trader.configuration.data.button.ConfigurablePresentation;
import trader.configuration.data.button.ConfigurableButton;

/** The hot buttons that a chart shows until the user configures its own. */
public final class DefaultButtons {

    /**
     * These are static final, so each button is one instance shared by every chart that reads the
     * constant, not a copy per chart.
     */
    public static final ConfigurableButton ADD_ALERT = new ConfigurableButton(new ConfigurablePresentation(), new AddAlertAction());
    public static final ConfigurableButton BUY = new ConfigurableButton(new ConfigurablePresentation(), new DefaultBuyAction());
    public static final ConfigurableButton SELL = new ConfigurableButton(new ConfigurablePresentation(), new DefaultSellAction());
    public static final ConfigurableButton SNAPSHOT = new ConfigurableButton(new ConfigurablePresentation(), new SnapshotMDAction());

    private DefaultButtons() {
    }
}
