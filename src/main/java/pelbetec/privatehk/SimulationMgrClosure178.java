/*
 * Pushes a simulated last trade onto the session's selected market data. It parses the text,
 * creates a new cell, stamps the cell with the current time, sets the last price and attributes,
 * copies the last value into the preferences and fires one update. All of these steps run inside
 * one try block.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.RatingCell;
import jclient.record.KeepAlivePreference;
import jclient.record.LastTimestamp;
import jclient.record.TimestampRecord;

import jutils.AppUtils;

class SimulationMgrClosure178 extends PrivateHotkeyAction {
    SimulationMgrClosure178(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        // The format is 'last;attribs'. A missing last keeps Double.MAX_VALUE and missing attribs
        // keep -1. A non-numeric token aborts before the cell is created.
        String s = getText();
        if (!AppUtils.isEmpty(s)) {
            try {
                StringTokenizer tok = new StringTokenizer(s, ";");
                double price = Double.MAX_VALUE;
                int attribs = -1;
                if (tok.hasMoreTokens()) {
                    // Double.parseDouble accepts forms such as "101.5" or "1e2". For example,
                    // "101.5;3" gives price 101.5 and attribs 3, while "101.5" alone keeps attribs
                    // at -1.
                    price = Double.parseDouble(tok.nextToken());
                }
                if (tok.hasMoreTokens()) {
                    attribs = Integer.parseInt(tok.nextToken());
                }
                MarketData md = session.selection().selectedMarketData();
                // An invalid selection returns silently, unlike empty text, which prints a hint.
                if (MarketData.isInvalid(md)) return;
                // A fresh cell is created from the records each run rather than reusing
                // md.record().
                RatingCell last = md.records().create(KeepAlivePreference.AS_IS);
                // The timestamp is in whole seconds, for example 5999 ms becomes 5.
                last.setTimestamp(new TimestampRecord(System.currentTimeMillis() / 1000L, 0L, LastTimestamp.Source.EC_RECIPIENT));
                last.updateLast(price, true);
                // The preference is taken from the cell after updateLast, so it holds whatever
                // value updateLast stored.
                md.preferences().setLastValue(last.getLastValue());
                last.setAttributes(attribs);
                // One fireUpdate after all the setters, so listeners see the timestamp, last and
                // attributes together.
                last.fireUpdate();
            }
            catch (Exception ex) {
                // Exceptions from the market data calls are logged too, and nothing is printed to
                // the console.
                AppUtils.logError(ex);
            }
        } else {
            this.console().println("Please enter 'last;attribs'");
        }
    }
}
