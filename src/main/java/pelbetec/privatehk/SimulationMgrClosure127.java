/*
 * Hotkey action that prompts for a market cap on the order under the given component, with the
 * dialog prefilled with the order's current value. It applies the parsed number to the order's
 * attributes. A blank entry instead unsets the market cap price when flowFlag() is false, and each
 * change takes effect through applyChanges().
 */
package pelbetec.privatehk;

import norrivio.attribs.pricecap.MarketCapPrice;

import java.awt.Component;
import java.text.ParseException;

import jclient.ClientSession;
import jclient.ClientOrder;

import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

class SimulationMgrClosure127
extends PrivateHotkeyAction {
    final SimulationManager simulationManager;

    SimulationMgrClosure127(SimulationManager simulationManager, String string) {
        super(string);
        this.simulationManager = simulationManager;
    }

    @Override
    public void execute(ClientSession clientSession, Component component) {
        boolean bl = flowFlag();
        ClientOrder clientOrder = SelectionUtils.getOrder(component);
        if (clientOrder != null) {
            String string = AppUtils.showInputDialog(clientSession.getMainFrame(), "Enter Market Cap", "" + clientOrder.getAttributes().getMarketCap());
            // With flowFlag() set, a blank answer is not treated as a reset and goes on to
            // parseNumber; a parse failure is handed to AppUtils.handleException and the order is
            // left unchanged.
            if (!bl && AppUtils.isBlank(string)) {
                clientOrder.getAttributes().setMarketCapPrice(MarketCapPrice.UNSET);
                clientOrder.applyChanges();
                return;
            }
            try {
                double d2 = AppUtils.parseNumber(string);
                clientOrder.getAttributes().setMarketCap(d2);
                clientOrder.applyChanges();
            }
            catch (ParseException parseException) {
                AppUtils.handleException(parseException);
            }
        }
    }
}
