/*
 * A JLabel with two helpers: register enrolls a lookup field with the shared ToolTipManager, and
 * refresh revalidates and repaints the label.
 */
package veldaren.contract;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

/**
 * The description of a window's contract, shown beside the field where the contract is looked up.
 */
public class ContractView extends JLabel {

    /** A lookup field shows the tooltips that tell the user what it looks up. */
    public static void register(JComponent lookupField) {
        ToolTipManager.sharedInstance().registerComponent(lookupField);
    }

    /** Lays the view out again after its font or text changed. */
    public void refresh() {
        // Revalidating recomputes the size, and repainting redraws the label even when its size
        // did not change.
        revalidate();
        repaint();
    }
}
