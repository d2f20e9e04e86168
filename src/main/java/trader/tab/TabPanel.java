package trader.tab;

import javax.swing.JTabbedPane;

/** The tabs of a window's page; a menu's tab selection action shows a tab again. */
public class TabPanel extends JTabbedPane
{
    public int getCurrentSelection()
    {
        return getSelectedIndex();
    }

    public void applySelection(int index)
    {
        if (index >= 0 && index < getTabCount()) {
            setSelectedIndex(index);
            getComponentAt(index).revalidate();
            getComponentAt(index).repaint();
        }
    }
}
