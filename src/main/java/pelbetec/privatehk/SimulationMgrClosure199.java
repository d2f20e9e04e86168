/*
 * Hotkey action that walks the session's market data registry and sends a raw FIX message for each
 * order found, through the main session's FIX session. Each message is built from the current
 * time, the order's local symbol and order id, and fixed field values. In primary mode only active
 * entries that have an order are used, and each one is shown in the output before it is sent.
 * Outside primary mode the loop stops after the first registry entry.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.Iterator;

import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.OrderMarketData;

import jfix.RawFixMessage;

import jutils.DateTimeParser;

class SimulationMgrClosure199
    extends PrivateHotkeyAction
{


    SimulationMgrClosure199(SimulationManager simulationmanager, String key)
    {
        super(key);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        boolean isSlbDemo = isPrimaryMode();
        Iterator iterator = clientsession.marketDataRegistry().all().iterator();
        // The loop ends through the hasNext check at the top, so an empty registry sends nothing.
        do
        {
            if(!iterator.hasNext())
                break;
            MarketData marketdata1 = (MarketData)iterator.next();
            if(isSlbDemo)
            {
                if(!marketdata1.isActive() || marketdata1.order() == null)
                    continue;
                output().show("" + marketdata1.symbol() + " " + marketdata1.description(true));
            }
            // The cast assumes every entry that reaches this line is an OrderMarketData.
            ClientOrder clientorder = ((OrderMarketData)marketdata1).order();
            // One timestamp is taken and used twice, so both time fields in the message are
            // identical.
            String now = DateTimeParser.now();
            // Every underscore in the built text is replaced with the SOH character, which is the
            // field delimiter of the FIX standard.
            String s = ("" + now + "" + clientorder.contract().localSymbol() + "" + clientorder.orderId() + "" + '0' + "" + '4' + "" + now + "" + "").replace('_', '\001');
            mainSession().fixSession().send(new RawFixMessage(s));
            if(!isSlbDemo)
                break;
        } while(true);
    }

    final SimulationManager m_this$0;
}
