/*
 * Sets the scanner's gradient configuration type to the enum constant named by the input. If that
 * fails for any reason, it instead shows a message listing every supported type name.
 */
package pelbetec.privatehk;

import java.awt.Component;

import jclient.ClientSession;

import scanner.sidecar.gradient.GradientConfiguration;

/**
 * gradient conf
 */
class SimulationMgrClosure267 extends PrivateHotkeyAction {
    final SimulationManager manager;

    SimulationMgrClosure267(SimulationManager manager, String title) {
        super(title);
        this.manager = manager;
    }

    @Override
    public void perform(ClientSession session, Component c) {
        try {
            String s = getInput();
            // Type.valueOf is case-sensitive. It throws for an unknown name or for null, and the
            // catch below handles both.
            session.getScannerManager().getGradientConfiguration().setType(GradientConfiguration.Type.valueOf(s));
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("Supported parameters are:");
            for (GradientConfiguration.Type t : GradientConfiguration.Type.values()) {
                builder.append("\n").append(t.toString());
                // A suppression during the listing returns without showing the partial list.
                if (isSuppressed())
                    return;
            }
            getMessenger().show(builder.toString());
        }
    }
}
