/*
 * Hotkey action that sets the balance of a currency position to 1.0 and applies it to the account
 * portfolio under the IB portfolio type. The currency is taken from the action argument.
 */
package pelbetec.privatehk;

import jalrotor.CurrencyPosition;
import jalrotor.PortfolioType;

import java.awt.Component;

import jclient.ClientSession;

import jutils.AppUtils;

class SimulationMgrClosure201
    extends PrivateHotkeyAction
{

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        boolean isSlbDemo = isSecondaryMode();
        String currency = argument();
        Object obj = currency;
        // Outside secondary mode an empty argument shows "No currency given" and stops. Otherwise
        // the argument is used to look up the existing IB currency position.
        if(!isSlbDemo)
            if(!AppUtils.isNotEmpty((String)obj))
            {
                output().show("No currency given");
                return;
            } else
            {
                obj = PortfolioType.IB.currencyPositionMap().get(currency);
            }
        CurrencyPosition position = (CurrencyPosition)obj;
        CurrencyPosition target = position;
        // When the lookup finds no position, a new one is created with only its currency set, so
        // the update below always has a position to apply.
        if(!isSlbDemo)
        {
            if(target == null)
            {
                position = new CurrencyPosition();
                position.setCurrency(currency);
            }
            target = position;
        }
        // The balance is always set to exactly 1.0, whatever it was before.
        target.setBalance(1.0D);
        clientsession.accountManager().account().portfolio().updateCurrencyPosition(position, PortfolioType.IB);
        // Outside secondary mode the action ends after the update. In secondary mode the message
        // below follows it.
        if(!isSlbDemo)
            return;
        output().show("No currency given");
    }

    final SimulationManager manager;

    SimulationMgrClosure201(final SimulationManager manager, String s)
    {
    	super(s);
        this.manager=manager;
    }
}
