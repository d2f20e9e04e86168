/*
 * Keeps its two values in static fields, so every instance sees whatever the last successful call
 * stored.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * Keeps the dividends and conservative-estimates values that the parameter line gives ("dividends;conservativeEstimates").
 */
class SimulationMgrClosure74 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure74(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    /**
     * A failed double parse leaves both fields unchanged, because the method returns before the
     * boolean is read.
     */
    static double s_dividends;
    static boolean s_conservativeEstimates;

    @Override
    public void perform(ClientSession session, Component component) {
        // Trailing empty fields are dropped by split, so "1.5;" has one part and gets the usage
        // hint, as does "1;true;x".
        String[] parts = argument().split(";");
        if (parts.length != 2) {
            output().show("Please enter 'dividends;conservativeEstimates' (double;boolean)");
            return;
        }
        try {
            s_dividends = Double.parseDouble(parts[0].trim());
        } catch (NumberFormatException e) {
            output().show("Cannot convert as double value: " + parts[0]);
            return;
        }
        // Boolean.parseBoolean does not fail: anything but "true" in any letter case, for example
        // "yes", gives false.
        s_conservativeEstimates = Boolean.parseBoolean(parts[1].trim());
        output().show("Dividends: " + s_dividends + ", conservative estimates: " + s_conservativeEstimates);
    }
}
