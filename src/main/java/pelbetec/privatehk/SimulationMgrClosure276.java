/*
 * Runs ErrorReportTool with a null first argument and an empty argument array, and shows the
 * message of any exception it throws.
 */
package pelbetec.privatehk;

import java.awt.Component;

import feature.error.ErrorReportTool;

import jclient.ClientSession;

/**
 * Runs the error report tool and shows the message of any failure.
 */
class SimulationMgrClosure276 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure276(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        try {
            ErrorReportTool.run(null, new String[0]);        
        }catch(Exception e){
            // Only getMessage is passed on, so the exception type does not appear in what is
            // shown.
            getMessenger().show(e.getMessage());
        }
    }
}
