/*
 * Hotkey action that publishes a simulated market depth update for the market data selected in the
 * given component. It builds the request through the simulation manager and sends it through the
 * main session's depth service.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jccp.DepthRequest;
import jccp.ScaledNumber;

import jclient.ClientSession;
import jclient.MarketData;

class SimulationMgrClosure200
    extends PrivateHotkeyAction
{


    SimulationMgrClosure200(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        boolean isSlbDemo = isSecondaryMode();
        MarketData md = pelbetec.selection.SelectionUtils.selectedMarketData(component);
        // Outside secondary mode a missing selection ends the action before any request is built.
        if(!isSlbDemo)
            if(md == null)
                return;
        DepthRequest request = SimulationManager.createDepthRequest(md);
        // The request is flagged as simulated before publishing.
        request.setSimulated(true);
        // The sizes and prices are fixed ScaledNumber values, so every press publishes the same
        // quote for the selected instrument.
        request.setBidSize(new ScaledNumber(1, 100000));
        request.setAskSize(new ScaledNumber(1, 120000));
        request.setBidPrice(new ScaledNumber(1, 500));
        request.setAskPrice(new ScaledNumber(1, 300));
        request.setLastPrice(new ScaledNumber(1, 350));
        request.setLowPrice(new ScaledNumber(1, 250));
        request.setHighPrice(new ScaledNumber(1, 150));
        mainSession().depthService().publish(request);
    }

    final SimulationManager m_this$0;
}
