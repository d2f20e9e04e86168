/*
 * Sends the parameter text as a message with tag 6542 and then prints the session's feature flags
 * to the console. The message carries the id of the passed-in session's FIX session, but it is
 * sent through getSession(). The flag printout reads getSession() again for every line.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import jfix.FixMessage;

import jutils.AppUtils;

class SimulationMgrClosure180 extends PrivateHotkeyAction {
    SimulationMgrClosure180(SimulationManager simulationManager, String x0) { super(x0); }
    @Override
	public void execute(ClientSession session, Component component_) {
        String text = getText();
        // A message goes out only for non-empty text. It is sent as the value of tag 6542.
        if (AppUtils.isNotEmpty(text)) {
            String fix_tag_text = "6542=" + text;
            ClientSession session_ = getSession();
            // An exception from sendMessage is not caught here, so the flag printout is skipped
            // when sending fails.
            session_.sendMessage(new FixMessage(session.fixSession().id(), fix_tag_text));
        }
        // The feature flags below are printed on every run, whether or not a message was sent.
        this.console().println("");
        this.console().println("WSH: " + getSession().features().wsh());
        this.console().println("MOODY: " + getSession().features().moody());
        this.console().println("S&P: " + getSession().features().standardAndPoors());
        this.console().println("Fitch: " + getSession().features().fitch());
        this.console().println("REUTFUND: " + getSession().features().reutFund());
        this.console().println("IBIS: " + getSession().features().ibis());
        this.console().println("MSOWN: " + getSession().features().msown());
        this.console().println("BBTV: " + getSession().features().bbtv());
    }
}
