/*
 * Hotkey action that publishes a test alert for the selected ticker row, or for the market data
 * under the component when no row is selected. The parameter holds a title and a source separated
 * by a comma. The alert text is the title followed by "for" and the contract description, and each
 * alert takes the next id from AlertCounter, which is incremented after it is read.
 */
package pelbetec.privatehk;

import feature.rss.reuters.AlertPublisher;

import java.awt.Component;
import java.util.Calendar;
import java.util.StringTokenizer;

import jclient.MarketData;
import jclient.ClientSession;
import jclient.BaseRow;

import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

class SimulationMgrClosure128
extends PrivateHotkeyAction {
    final SimulationManager simulationManager;

    SimulationMgrClosure128(SimulationManager simulationManager, String string) {
        super(string);
        this.simulationManager = simulationManager;
    }

    @Override
    public void execute(ClientSession clientSession, Component component) {
        boolean bl = !flowFlag();
        // When flowFlag() is false or the parameter is blank, only the usage example is printed.
        if (bl || !AppUtils.isNotBlank(this.getParameter())) {
            this.output().print("Example: TITLE,DJ");
            return;
        }
        StringTokenizer stringTokenizer = new StringTokenizer(this.getParameter(), ",");
        // Only the first two comma tokens are read: for "Earnings,DJ" string is "Earnings" and
        // string2 is "DJ", and any further tokens are ignored.
        String string = stringTokenizer.nextToken().trim();
        String string2 = stringTokenizer.nextToken().trim();
        BaseRow baseRow = this.getController().getMainTable().getSelectedRow();
        MarketData marketData = baseRow == null ? SelectionUtils.getMarketData(component) : baseRow.getMarketData();
        if (!MarketData.isEmpty(marketData)) {
            AlertPublisher.publish(AlertFactory.create(string2, Integer.toString(AlertCounter.nextId++), 2, 1, Calendar.getInstance().getTime(), string + " for " + marketData.getDescription()), null, marketData);
            this.output().print("Sent alert to " + marketData.getDisplayName());
        } else {
            this.output().print("Select ticker row");
        }
    }
}
