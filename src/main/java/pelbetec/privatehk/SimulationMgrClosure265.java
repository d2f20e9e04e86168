/*
 * Takes a copy of every entry in the session's config store and prints each as key=display value,
 * one line per entry, to the console log.
 */
package pelbetec.privatehk;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jclient.ClientSession;

import jutils.AppUtils;

import twslaunch.jutils.ConsoleLog;
import twslaunch.trader.common.ConfigEntry;

/**
 * Prints every configuration entry as key=value.
 */
class SimulationMgrClosure265 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure265(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        // Copying into a HashMap makes the loop iterate a snapshot of the store. HashMap has no
        // defined order, so the print order is unspecified.
        Map globalConfigs = new HashMap<>(ClientSession.getInstance().getConfigStore().getAll());
        
        for (String k : (Set<String>) globalConfigs.keySet()) {
            // get the current value
            String v = ((ConfigEntry) globalConfigs.get(k)).getValue();
            ConsoleLog.out().print(k + "=");
            ConsoleLog.out().println(AppUtils.toDisplayString(v));
            // Suppression is checked only after an entry is printed, so it stops the loop between
            // entries.
            if (isSuppressed())
                break;
        }
    }
}
