/*
 * Passes a TooltipRequest's mouse event to the shared ToolTipManager as a mouse move, so the
 * manager reacts as if the pointer had just moved there.
 */
package jutils;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

/** Makes the tooltip manager show a component's tooltip again for its current text. */
public final class TooltipHelper {
    public static final TooltipHelper INSTANCE = new TooltipHelper();

    private TooltipHelper() {
    }

    public void show(TooltipRequest request) {
        if (!(request.getEvent().getComponent() instanceof JComponent)) {
            return;
        }
        ToolTipManager manager = ToolTipManager.sharedInstance();
        if (request.isImmediate()) {
            // The zero delay is set on the manager that every component shares.
            manager.setInitialDelay(0);
        }
        manager.mouseMoved(request.getEvent());
    }
}
