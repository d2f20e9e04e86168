/*
 * A JPanel with the default and layout-manager constructors, adding no behaviour of its own.
 */
package trader.common.document;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/** The panel of an in-place editor; its buttons do not take a field's pending entry. */
public class EditorPanel extends JPanel
{
    public EditorPanel()
    {
    }

    public EditorPanel(LayoutManager layout)
    {
        super(layout);
    }
}
