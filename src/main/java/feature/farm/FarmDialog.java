/*
 * A dialog owned by the given window and titled "Data Farms", with no content of its own.
 */
package feature.farm;

import java.awt.Window;

import javax.swing.JDialog;

/**
 * The dialog that shows the state of the market data farms the session is connected to.
 */
public class FarmDialog extends JDialog {

    public FarmDialog(Window owner) {
        super(owner, "Data Farms");
    }
}
