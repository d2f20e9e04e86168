/*
 * Lists the session's accounts in consecutive groups, with the group size parsed from the
 * parameter line. It prints one numbered line per group, and the last group may be shorter.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.List;

import jclient.ClientSession;

/**
 * Splits the session's accounts into groups of the size given in the parameter line and lists them.
 */
class SimulationMgrClosure21 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure21(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component component) {
        // An empty account list prints nothing after the size checks.
        List<String> accounts = session.accounts();
        int size;
        try {
            size = Integer.parseInt(argument().trim());
        } catch (NumberFormatException e) {
            output().show("Please enter the group size into the parameters line");
            return;
        }
        // Without this check, a size of 0 would never advance i and the loop would not end.
        if (size <= 0) {
            output().show("The group size must be positive");
            return;
        }
        // For example, five accounts a to e with size 2 give i = 0, 2, 4. That prints Group1: a,b,
        // then Group2: c,d, then Group3: e, with Math.min capping the last sublist.
        for (int i = 0, n = 1; i < accounts.size(); i += size, n++) {
            output().show("Group" + n + ": " + String.join(",", accounts.subList(i, Math.min(i + size, accounts.size()))));
        }
    }
}
