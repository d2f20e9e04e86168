/*
 * Builds and shows a restriction dialog owned by the simulation manager's frame and titled with
 * this action's title. Its fields are a restriction ID and a group of restriction-group fields: a
 * group type chosen from GTD, GTC or UNRESTRICTED, a group ID, and begin and end dates. Entered
 * values go to a RestrictionCallback bound to this action and the session.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

/**
 * This simple code opens the restriction dialog.
 *
 */

class RestrictionDialogAction extends PrivateHotkeyAction {


    /**
     * Constructs <code>RestrictionDialogAction</code> action.
     *
     * @param mgr   the simulation manager.
     * @param ckey  hotkey command key.
     */
    RestrictionDialogAction(SimulationManager mgr, String ckey) {
        super(ckey);
        simulationManager = mgr;
    }


    @Override
    public void perform(ClientSession sess, Component src) {
        final RestrictionCallback callback = new RestrictionCallback(this, sess);
        // Each field pairs a numeric key with its label, and the group nests four fields under its
        // own key.
        RestrictionDialog dlg = new RestrictionDialog(SimulationManager.getFrame(simulationManager), getTitle(),
                callback,
                new FieldDescriptor(6616, "Restriction ID"),
                new GroupField(6735, "Restriction groups",
                        new ChoiceField(6618, "Group Type", "GTD", "GTC", "UNRESTRICTED"),
                        new FieldDescriptor(6978, "Group ID"),
                        new FieldDescriptor(6619, "Begin Date"),
                        new FieldDescriptor(6620, "End Date")
                )
        );

        // pack lays out the components first, then setSize replaces the packed size with 600 by
        // 400 before the dialog is shown.
        dlg.pack();
        dlg.setSize(600, 400);
        dlg.setVisible(true);
    }

    final SimulationManager simulationManager;
}
