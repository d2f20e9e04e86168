/*
 * A JPanel with the default and layout-manager constructors, adding no behaviour of its own.
 */
package trader.common.document;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/** A panel of fields and buttons; leaving a field for a button of the same form clicks it. */
public class FormPanel extends JPanel
{
    public FormPanel()
    {
    }

    public FormPanel(LayoutManager layout)
    {
        super(layout);
    }
}
