/*
 * Tabbed pane that selects a tab on a right click over it and then opens a command menu, and that
 * can move a tab while keeping its page.
 */
package trader.tab;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;

/**
 * The tabs of a window's page; a right click on a tab selects it and shows the tab command menu,
 * whose tab selection action shows a tab again.
 */
public class TabPanel extends JTabbedPane
{
    public TabPanel()
    {
        // Both press and release are checked because platforms differ in which one is the popup
        // trigger.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e)
            {
                showCommands(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                showCommands(e);
            }
        });
    }

    private void showCommands(MouseEvent e)
    {
        // Gives -1 when the click is not on a tab, which the check below rejects.
        int index = indexAtLocation(e.getX(), e.getY());
        if (e.isPopupTrigger() && index >= 0) {
            // Selecting first means the menu's commands act on the tab that was clicked.
            applySelection(index);
            new veldaren.plaf.CommandMenu(this).show(this, e.getX(), e.getY());
        }
    }

    public int getCurrentSelection()
    {
        return getSelectedIndex();
    }

    public void applySelection(int index)
    {
        // Out-of-range indexes are ignored; revalidate and repaint make the newly shown page lay
        // out and draw.
        if (index >= 0 && index < getTabCount()) {
            setSelectedIndex(index);
            getComponentAt(index).revalidate();
            getComponentAt(index).repaint();
        }
    }

    /** Moves the tab at the index to the place, where it stays selected. */
    public void moveTab(int index, int place)
    {
        String title = getTitleAt(index);
        Component page = getComponentAt(index);
        // The place counts after the removal: with tabs A, B, C, D, moving index 0 to place 2
        // gives B, C, A, D; the icon and tooltip are not carried over.
        removeTabAt(index);
        insertTab(title, null, page, null, place);
        setSelectedIndex(place);
    }
}
