/*
 * Menu item delegate that hands hidden-state handling and extra painting to its own
 * MenuItemSupport, which is installed on the item after the base install. While the support
 * reports hidden, both preferred and minimum size are HIDDEN_SIZE. Accelerators use the item's
 * font, text is painted in the item's foreground, and a font listener is added and removed
 * together with the base listeners. getPath builds the menu selection path that ends at this item.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.plaf.ComponentUI;

import mivalia.DontObfuscate;

public class JtsMenuItemUI extends JtsBaseMenuItemUI
        implements DontObfuscate, MenuItemSupportProvider
{
    /**
     * One support per UI instance. It is bound to menuItem in installUI after super.installUI has
     * set that field.
     */
    private final MenuItemSupport m_menuItemSupport;
    private final PropertyChangeListener m_fontListener;

    public JtsMenuItemUI()
    {
        m_menuItemSupport = new MenuItemSupport();
        m_fontListener = new MenuItemFontListener(this);
    }

    @Override
    public MenuItemSupport getMenuItemSupport()
    {
        return m_menuItemSupport;
    }

    @SuppressWarnings({ "UnusedDeclaration" })
    public static ComponentUI createUI(JComponent b)
    {
        return new JtsMenuItemUI();
    }

    public void installUI(JComponent c)
    {
        super.installUI(c);
        m_menuItemSupport.install(menuItem);
    }

    public Dimension getPreferredSize(JComponent c)
    {
        return m_menuItemSupport.isHidden() ?
            MenuItemSupportProvider.HIDDEN_SIZE :
            super.getPreferredSize(c);
    }

    protected void installDefaults()
    {
        super.installDefaults();
        Font f = menuItem.getFont();
        if (f != null)
        {
            // A null item font keeps the accelerator font chosen by the base defaults.
            acceleratorFont = f;
        }
    }

    protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect, String text)
    {
        g.setColor(menuItem.getForeground());
        super.paintText(g, menuItem, textRect, text);
    }

    /**
     * Worked example: for a selected path [bar, menu, popup] where the item's parent is the popup,
     * the result is [bar, menu, popup, item]. If the parent sits at index 1 of a four-element
     * path, the result is the first two elements plus the item.
     */
    public MenuElement[] getPath()
    {
        MenuSelectionManager msm = MenuSelectionManager.defaultManager();
        MenuElement oldPath[] = msm.getSelectedPath();

        int pathLength = oldPath.length;
        if (pathLength == 0)
        {
            // With nothing selected, the result is an empty array rather than a path holding the
            // item.
            return new MenuElement[pathLength];
        }

        Container parent = menuItem.getParent();
        if (oldPath[pathLength - 1].getComponent() == parent)
        {
            MenuElement newPath[] = new MenuElement[pathLength + 1];
            System.arraycopy(oldPath, 0, newPath, 0, pathLength);
            newPath[pathLength] = menuItem;
            return newPath;
        }

        for (int i = oldPath.length - 1; i >= 0; i--)
        {
            if (oldPath[i].getComponent() == parent)
            {
                MenuElement newPath[] = new MenuElement[i + 2];
                System.arraycopy(oldPath, 0, newPath, 0, i + 1);
                newPath[i + 1] = menuItem;
                return newPath;
            }
        }

        // Parent is not on the selected path: the item alone forms the path
        MenuElement newPath[] = new MenuElement[1];
        newPath[0] = menuItem;
        return newPath;
    }

    protected void installListeners()
    {
        super.installListeners();
        menuItem.addPropertyChangeListener(m_fontListener);
    }

    protected void uninstallListeners()
    {
        super.uninstallListeners();
        menuItem.removePropertyChangeListener(m_fontListener);
    }

    public Dimension getMinimumSize(JComponent c)
    {
        // Minimum equals preferred, so a hidden item also reports HIDDEN_SIZE as its minimum.
        return getPreferredSize(c);
    }

    /**
     * {@inheritDoc}
     */
    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor)
    {
        super.paintBackground(g, menuItem, bgColor);
        // The support paints after the base background, so what it draws lies above the fill and
        // below the text.
        m_menuItemSupport.paint(g, menuItem);
    }
}
