/*
 * Hotkey action that sets the MIFID group in the order defaults of the selected row's market data
 * to the action argument, and reports the new value in the output.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientSession;
import jclient.MarketData;

import pelbetec.HotkeyException;

class SimulationMgrClosure2
    extends PrivateHotkeyAction
{

    @Override
    public void perform(ClientSession session, Component component)
        throws HotkeyException
    {
        boolean isSlbDemo = isPrimaryMode();
        BaseRow row=session.selection().selectedRow();
        MarketData md=null;
        // The labeled block lets each null check jump straight to the shared "EC or row is null"
        // message at its end, skipping the assignment.
        missing:
        {
            // Only in primary mode are a null row and null market data detected, and either one
            // leads to the message.
            if(isSlbDemo && row == null)
                break missing;
            md = row.marketData();
            if(isSlbDemo)
            {
                if(md == null)
                    break missing;
                md = row.marketData();
            }
            md.orderDefaults().setMifidGroup(argument());
            output().show("MIFID group is " + argument());
            // In primary mode a successful assignment returns here, so the null message is shown
            // only when a check failed.
            if(isSlbDemo)
               return;
        }
        output().show("EC or row is null");
    }

    final SimulationManager manager;

    SimulationMgrClosure2(final SimulationManager manager, String s)
    {
    	super(s);
        this.manager=manager;
    }
}
