/*
 * Hotkey action that writes the parameter text as the quote of the order selected in the given
 * component, or prints usage hints. The order is looked up from the component passed in, not from
 * the session, and a null result prints only the selection prompt.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientOrder;
import jclient.ClientSession;

import pelbetec.selection.SelectionUtils;

import jutils.AppUtils;

class SimulationMgrClosure155 extends PrivateHotkeyAction
{
    final SimulationManager owner;

    SimulationMgrClosure155( SimulationManager simulationmanager, String name )
    {
        super(name);
        this.owner = simulationmanager;
    }

    @Override
    public void execute(ClientSession session, Component component)
    {
        boolean isOverNego = PrivateHotkeyAction.fastForwrdNego();

        ClientOrder orderClient = SelectionUtils.selectedOrder(component);
        if (orderClient != null) {
            // The params text is written to the selected order's quote only under
            // fastForwrdNego(). Otherwise only the clear hint is printed.
            if (isOverNego) {
                if (AppUtils.isNotEmpty(readParams())) {
                    // readParams() is read again for the value; a non-empty param ends the action
                    // right after setting the quote, with no confirmation printed.
                    orderClient.quoteInfo().setQuote(readParams());
                    return;
                }
                console().println("Enter quote from tag 198 in params, examples:");
                console().println("To add quote 'NYSE:0005326c.00017ff9.58dfeac4[1]=1@26.18(0)'");
            }
            console().println("To clear quote 'NONE'");
            if (isOverNego) return;
        }
        // Also reached with an order selected when fastForwrdNego() is off, right after the clear
        // hint.
        console().println("select order first");
    }
}
