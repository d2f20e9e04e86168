package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.HotkeyException;

import jutils.AppUtils;

import trader.common.data.SecDefHandler;

class SimulationMgrClosure102 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure102(SimulationManager paramSimulationManager, String paramString) {
        super(paramString);
        this.manager = paramSimulationManager;
    }

    @Override
    public void perform(ClientSession paramClientSession, Component paramComponent) throws HotkeyException {
        String str = parameters();
        boolean bool = PrivateHotkeyAction.flowFlag();
        Object localObject1 = str;
        if (bool) {
            if (!AppUtils.isNotEmpty(str)) {
                output().show("Enter unparsed secdef nessage into parameters line");
                return;
            }
            localObject1 = AppUtils.lock();
        }
        synchronized (localObject1) {
            SecDefHandler localSecDefHandler = new SecDefHandler(new SecDefCallback(this));
            session().secDefHandlers().register("FAKE", localSecDefHandler);
            paramClientSession.processMessage(str);
        }
        if (bool) {
            return;
        }
        output().show("Enter unparsed secdef nessage into parameters line");
    }
}
