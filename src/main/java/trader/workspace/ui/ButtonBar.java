/*
 * Gives the switch dialog's buttons their own type, passing the actions straight to
 * BundleButtonBar.
 */
package trader.workspace.ui;

import javax.swing.Action;

import trader.workspace.predefined.bundle.BundleButtonBar;

/** The button bar of the workspace switch dialog. */
class ButtonBar extends BundleButtonBar
{
    ButtonBar(Action... actions)
    {
        super(actions);
    }
}
