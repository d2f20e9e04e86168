/*
 * Each name in the property is handled in order, and every action whose trimmed name equals the
 * trimmed name is run. A name listed twice runs twice, and an unknown name is skipped without a
 * message. An exception from one action is logged and the rest still run.
 */
package pelbetec.privatehk;

import jclient.ClientSession;

import jutils.AppUtils;

/**
 * Runs, once the program has started, the console actions that the "simulation.startupActions"
 * system property names (separated by ';').
 */
class StartupActionsListener implements Runnable {
    private final SimulationManager m_manager;

    StartupActionsListener(SimulationManager manager) {
        m_manager = manager;
    }

    @Override
    public void run() {
        String names = System.getProperty("simulation.startupActions");
        if (AppUtils.isEmpty(names)) {
            return;
        }
        for (String name : names.split(";")) {
            for (Object item : SimulationManager.getActions(m_manager)) {
                PrivateHotkeyAction action = (PrivateHotkeyAction) item;
                if (action.getName().trim().equals(name.trim())) {
                    try {
                        // The component is null here, unlike a run from the console, so actions
                        // that take their selection from it are handed null.
                        action.execute(ClientSession.getInstance(), null);
                    } catch (Exception e) {
                        AppUtils.logError(e);
                    }
                }
            }
        }
    }
}
