/*
 * Table over a TargetModel; refreshTargets casts its model back and reads the targets again.
 */
package trader.rebalance.portfolio;

import javax.swing.JTable;

/** The table of the rebalance targets. */
public class TargetView extends JTable
{
    TargetView(TargetModel model)
    {
        super(model);
    }

    public void refreshTargets()
    {
        ((TargetModel) getModel()).reload();
    }
}
