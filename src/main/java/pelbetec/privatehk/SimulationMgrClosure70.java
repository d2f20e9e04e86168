/*
 * Chooses which simulated order to send from a semicolon-separated parameter of integers, falling
 * back to the preset order when the parameter is missing or too short.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.List;

import jclient.ClientSession;

import pelbetec.HotkeyException;

import jutils.SplitUtils;

class SimulationMgrClosure70 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure70(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute(ClientSession session, Component component) throws HotkeyException {
        boolean flag = secondaryFlag();
        List list1 = SplitUtils.split(getParameter(), ";");
        List list = list1;
        if (!flag && list == null) {
            SimulationManager.simulatePresetOrder();
            return;
        }
        int i;
        int j;
        // Without the secondary flag, exactly three fields such as "10;20;30" give
        // sendTwoLevelOrder(10, 20, 30). Four or more fields give sendOrderWithOffset on the first
        // four, and later fields are ignored.
        if (!flag && list.size() == 3) {
            // Integer.valueOf throws NumberFormatException on a non-numeric field, and that
            // exception leaves execute unchecked.
            i = Integer.valueOf((String) list.get(0)).intValue();
            j = Integer.valueOf((String) list.get(1)).intValue();
            int k = Integer.valueOf((String) list.get(2)).intValue();
            SimulationManager.sendTwoLevelOrder(i, j, k);
        } else if (list.size() >= (flag ? 3 : 4)) {
            i = Integer.valueOf((String) list.get(0)).intValue();
            j = Integer.valueOf((String) list.get(1)).intValue();
            int l = Integer.valueOf((String) list.get(2)).intValue();
            int i1 = Integer.valueOf((String) list.get(3)).intValue();
            SimulationManager.sendOrderWithOffset(i, j, l, i1);
            // With the flag set, the preset order is sent after the offset order.
            if (flag) {
                SimulationManager.simulatePresetOrder();
            }
        } else {
            SimulationManager.simulatePresetOrder();
        }
    }
}
