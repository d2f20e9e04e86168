/*
 * Finds the PDF Lab window through the desktop manager and walks the frames in its main pane for
 * one whose tab content holds a ProbabilityTab. On the first such frame it switches that tab's
 * model settings off and then on. Permission is checked before the walk and again for each
 * component.
 */
package pelbetec.privatehk;

import java.awt.Component;

import feature.desktop.DesktopFrame;
import feature.desktop.DesktopPane;
import feature.desktop.DesktopWindow;
import feature.probabilitylab.ProbabilityPanel;
import feature.probabilitylab.ProbabilityTab;
import feature.probabilitylab.model.ModelSettings;
import feature.probabilitylab.model.ProbabilityModel;

import jclient.ClientSession;
import jclient.ManagedWindow;

import trader.common.DesktopManager;
import trader.common.factory.ComponentFactory;

/**
 * Toggles a model setting of the open PDF Lab tab off and back on.
 */
class SimulationMgrClosure273 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure273(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        ComponentFactory factory = session.getFactory();
        // get the desktop manager
        DesktopManager deskM = factory.getDesktop().getDesktopManager();
        // find the PDF panel
        ManagedWindow f = deskM.findWindow(new PdfLabWindowMatcher(this));
        if (!isPermitted())
            return;
        // instanceof is false for null, so a window that was not found also takes this branch.
        if (!(f instanceof DesktopWindow)) {
            getMessenger().show("PDF Lab window should be open is required");
            return;
        }
        
        DesktopPane mainPane = (DesktopPane) ((DesktopWindow) f).getMainPane();
        for (Component c2 : mainPane.getComponents()) {
            if (!isPermitted())
                return;
            
            if (c2 instanceof DesktopFrame) {
                ProbabilityTab pdftab = ((DesktopFrame)c2).getTabContent().
                        findContent(ProbabilityTab.class);
                if (pdftab != null) {
                    // get the 2d panel
                    ProbabilityPanel panel2D = (ProbabilityPanel)pdftab.getPanel();
                    ProbabilityModel model = panel2D.getModel();
                    ModelSettings settings = model.getSettings();
                    // The pair leaves the settings enabled, so any effect comes from what
                    // setEnabled does on each of the two changes.
                    settings.setEnabled(false);
                    settings.setEnabled(true);
                    return;
                }
            }
        }    
        
        if (isPermitted())
            return;
        
        getMessenger().show("PDF Lab window should be open is required");
    }
}
