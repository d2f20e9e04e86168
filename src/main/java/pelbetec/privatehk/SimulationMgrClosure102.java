/*
 * Feeds a raw security-definition message from the parameters line into the session. Inside one
 * synchronized block it first registers, under the key "FAKE", a handler built with a callback
 * that is given this action, and then processes the message.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyException;

import jutils.AppUtils;

import trader.common.data.SecDefHandler;

class SimulationMgrClosure102 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure102(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession clientSession, Component component) throws HotkeyException {
        String str = parameters();
        boolean bool = PrivateHotkeyAction.flowFlag();
        // With the flow flag set, empty text is rejected and the lock comes from AppUtils.lock();
        // otherwise the parameter string itself is the monitor, and the prompt text is still shown
        // after the message has been processed.
        Object monitor = str;
        if (bool) {
            if (!AppUtils.isNotEmpty(str)) {
                output().show("Enter unparsed secdef nessage into parameters line");
                return;
            }
            monitor = AppUtils.lock();
        }
        synchronized (monitor) {
            SecDefHandler handler = new SecDefHandler(new SecDefCallback(this));
            session().secDefHandlers().register("FAKE", handler);
            clientSession.processMessage(str);
        }
        if (bool) {
            return;
        }
        output().show("Enter unparsed secdef nessage into parameters line");
    }
}
