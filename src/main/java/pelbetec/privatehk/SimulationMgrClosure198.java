/*
 * Hotkey action that builds a text message from the selected market data's slb quote and sends it
 * over the session's slb connection. The message holds the quote's conid, negated quantity and
 * rate, followed by the name, negated quantity and rate of each entry in iteration order.
 */
package pelbetec.privatehk;

import feature.slb.SlbEntry;

import java.awt.Component;
import java.util.Iterator;

import jclient.ClientSession;
import jclient.MarketData;

import jfix.FixStringMessage;

import jutils.AppUtils;

import portfolio.SlbQuote;

class SimulationMgrClosure198
    extends PrivateHotkeyAction
{


    SimulationMgrClosure198(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        boolean isSlbDemo = isPrimaryMode();
        // In primary mode, a session without slb push permission makes the action return silently,
        // and an empty selection makes it report an error.
        if(isSlbDemo)
        {
            if(!clientsession.permissions().isSlbPushAllowed())
                return;
        }
        MarketData marketdata = clientsession.selection().selectedMarketData();
        if(isSlbDemo && MarketData.isEmpty(marketdata))
        {
            AppUtils.error("");
            return;
        }
        SlbQuote quote = marketdata.slbData().quote();
        int i = quote.getConid();
        int j = quote.getQuantity();
        double d = quote.getRate();
        // Quantities are negated before they are added to the message. For example, a quote
        // quantity of 500 is written as -500.
        String s = "" + i + "" + -j + "" + d + "";
        for(Iterator iterator = quote.getEntries().iterator(); iterator.hasNext();)
        {
            SlbEntry entry = (SlbEntry)iterator.next();
            s += "" + entry.getName() + "" + -entry.getQuantity() + "" + entry.getRate() + "";
            // Outside primary mode the method returns inside the loop after the first entry is
            // appended. When the quote has entries, the send below is then never reached.
            if(!isSlbDemo)
                return;
        }

        clientsession.slbConnection().send(new FixStringMessage(s));
    }

    final SimulationManager m_this$0;
}
