/*
 * Starts a subscription by contract ID from a "conid;exchange" parameter, building a
 * ConidSubscriber on the manager's frame. Any failure to read the parameter prints a usage line
 * instead.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.List;

import jclient.ClientSession;

import jutils.AppUtils;
import jutils.SplitUtils;

class SimulationMgrClosure72 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure72(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute(ClientSession session, Component component) {
        boolean flag = primaryFlag();
        List list1 = SplitUtils.split(getParameter(), ";");
        List list = list1;
        try {
            // A null split result or an empty list throws here, and execution ends in the usage
            // message in the catch block below.
            int i = AppUtils.toInt((String) list.get(0));
            Object obj = list;
            if (flag) {
                // With the flag set, the exchange is the second field, or null when only a conid
                // is given.
                obj = list.size() > 1 ? list1.get(1) : null;
            }
            String s = (String) obj;
            if (flag && i == 0x7fffffff) {
                output().log("Proper Usage: conid;exchange -- exchange is optional");
            } else {
                new ConidSubscriber(SimulationManager.getFrame(manager),
                                    i, s);
            }
        } catch (Exception exception) {
            output().log("Proper Usage: conid;exchange -- exchange is optional");
        }
    }
}
