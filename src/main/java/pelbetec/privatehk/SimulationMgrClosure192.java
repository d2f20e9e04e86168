/*
 * Hotkey action that calls three increment methods on the simulation manager and sends their
 * results to the given session as one raw FIX message. The message also carries the current
 * trading tool id.
 */
package pelbetec.privatehk;

import norrivio.attribs.TradingToolId;

import java.awt.Component;

import jclient.ClientSession;

import jfix.RawFixMessage;

class SimulationMgrClosure192
    extends PrivateHotkeyAction
{


    SimulationMgrClosure192(SimulationManager simulationmanager, String s)
    {
        super(s);
        m_this$0 = simulationmanager;
    }

    @Override
    public void perform(ClientSession clientsession, Component component)
    {
        // The retry counter value is turned into text here because it is placed three times in the
        // message below, while the other two values are placed once.
        String s = SimulationManager.incrementRetryCount(m_this$0) + "";
        int i = SimulationManager.incrementTimeout(m_this$0);
        int j = SimulationManager.incrementPort(m_this$0);

        // The fields are concatenated in a fixed order. Changing that order changes the message
        // content.
        String s1 = "" + i + "" + s + "" + j + "" + s + "" + s + "" + TradingToolId.current() + "";

        clientsession.sendFix(new RawFixMessage(s1));
    }

    final SimulationManager m_this$0;
}
