/*
 * Keeps a single menu item per action: menuItem builds it on its first call and hands the same
 * item to every later caller.
 */
package trader.action;

import javax.swing.JMenuItem;

/** An action that a tool's action set finds by its name; its menu item is made once. */
public abstract class NamedAction extends ActionBase
{
    private JMenuItem m_menuItem;

    protected NamedAction(String name)
    {
        super(name);
    }

    public JMenuItem menuItem()
    {
        if (m_menuItem == null) {
            m_menuItem = createMenuItem();
        }
        return m_menuItem;
    }
}
