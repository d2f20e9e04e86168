/*
 * Hotkey action that sets the closing-only match price and the reference price on the selected
 * market record from text of the form "match;ref", then fires an update on the record. An empty
 * text prints the expected format and changes nothing.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.StringTokenizer;

import jclient.MarketData;
import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure177 extends PrivateHotkeyAction {
    SimulationMgrClosure177(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        // Each token before the first ';' is a price or "max". A missing token also leaves that
        // price at Double.MAX_VALUE.
        String text = getText();
        if (!AppUtils.isEmpty(text)) {
            try {
                // StringTokenizer skips empty tokens and this code ignores any token after the
                // second, so "1.5;;2" sets both prices and "1;2;3" drops the 3.
                StringTokenizer tok = new StringTokenizer(text, ";");
                // Both prices are parsed before any setter runs. A bad number throws, so the
                // record is left untouched and the error is only logged.
                double matchPrice = Double.MAX_VALUE;
                double refPrice = Double.MAX_VALUE;
                // "max" leaves the price at Double.MAX_VALUE
                if (tok.hasMoreTokens()) {
                    String s = tok.nextToken();
                    // The "max" check is case-sensitive, so "MAX" reaches parseDouble and throws.
                    if (!"max".equals(s)) {
                        matchPrice = Double.parseDouble(s);
                    }
                }
                if (tok.hasMoreTokens()) {
                    String s = tok.nextToken();
                    if (!"max".equals(s)) {
                        refPrice = Double.parseDouble(s);
                    }
                }
                MarketData md = session.selection().selectedMarketData();
                // With no valid selection the parsed prices are dropped without a message.
                if (MarketData.isInvalid(md)) return;
                // Both setters run before fireUpdate, so listeners see the two prices updated
                // together.
                md.record().setClosingOnlyMatchPrice(matchPrice);
                md.record().setReferencePrice(refPrice);
                md.record().fireUpdate();
            }
            catch (Exception ex) {
                AppUtils.logError(ex);
            }
        } else {
            this.console().println("Please enter 'ClosingOnlyMatchPrice;ReferencePrice'");
        }
    }
}
