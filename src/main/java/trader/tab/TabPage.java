package trader.tab;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;

import pelbetec.selection.SelectionSource;

public abstract class TabPage extends JPanel implements TabComponent, TabItem
{
    public static final String PORTFOLIO = "Portfolio";

    protected TabPage()
    {
        super(new BorderLayout());
    }

    @Override
    public abstract String getTitle();

    /** The selection of the page: that of its focused component, else of its first table; null without one. */
    public SelectionSource getSelectionProvider()
    {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        Component source = focused != null && SwingUtilities.isDescendingFrom(focused, this) ? focused : firstTable(this);
        return source == null ? null : SelectionSource.of(source);
    }

    private static JTable firstTable(Container container)
    {
        for (Component c : container.getComponents()) {
            JTable table = c instanceof JTable ? (JTable) c : c instanceof Container ? firstTable((Container) c) : null;
            if (table != null) {
                return table;
            }
        }
        return null;
    }
}
