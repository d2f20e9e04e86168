/*
 * Opens a PDF report on the manager's frame by constructing a PdfReport. Any exception thrown
 * during construction is logged through AppUtils.logError and is not passed to the caller.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import pelbetec.privatehk.pdf.PdfReport;

import jutils.AppUtils;

class SimulationMgrClosure77 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure77(SimulationManager manager, String name) {
        super(name);
        this.manager = manager;
    }

    @Override
    public void execute(ClientSession session, Component component) {
        try {
            new PdfReport(SimulationManager.getFrame(manager));
        } catch (Exception exception) {
            AppUtils.logError(exception);
        }
    }
}
