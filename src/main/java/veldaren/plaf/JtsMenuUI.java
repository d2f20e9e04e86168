/*
 * Swing menu UI delegate that hands collapse decisions and extra background painting to its own
 * MenuSupport instance. installUI attaches that support to the menu item, and paintBackground lets
 * it paint after the base background. getPreferredSize asks it whether the item should shrink to
 * MenuSizing.ZERO_SIZE, and getMinimumSize reuses that answer. A font property listener is added
 * and removed together with the base listeners.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;

import mivalia.DontObfuscate;

public class JtsMenuUI extends BaseMenuItemUI
    implements DontObfuscate, MenuSizing
{

    //
    // Implement MenuSizing
    //

    @Override
    public MenuItemSupport getItemSupport() {
        return m_menuItemSupport;
    }


    public static ComponentUI createUI(JComponent comp)
    {
        return new JtsMenuUI();
    }


    @Override
    public Dimension getMinimumSize(JComponent c)
    {
        // Minimum follows preferred, so a collapsed item also reports a zero minimum.
        return getPreferredSize(c);
    }


    @Override
    public void installUI(JComponent c)
    {
        super.installUI(c);
        m_menuItemSupport.attach(menuItem);
    }


    /**
     * Builds the arrow from a third and two thirds of the font size (a 12pt font gives 4 and 8) in
     * the item's current foreground colour; a null font leaves the icon unchanged when
     * UiFlags.isAltLayout() is false.
     */
    private void updateArrowIcon(Font f)
    {
        if (!UiFlags.isAltLayout()) {
            if (f == null) return;
        }
        int arrowSize = f.getSize();
        arrowIcon = ArrowIcons.createArrow(menuItem.getForeground(), arrowSize / 3, arrowSize * 2 / 3);
    }


    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        // Zero when the support is active, and otherwise zero unless the support is alternate.
        boolean altPaint = !UiFlags.isAltPaint();
        boolean state = m_menuItemSupport.isActive();
        if (altPaint) {
            if (state) return MenuSizing.ZERO_SIZE;
            state = m_menuItemSupport.isAlternate();
        }

        // With UiFlags.isAltPaint() true, state is still isActive() here, so only an active
        // support lets the base size through.
        if (!state) return MenuSizing.ZERO_SIZE;
        return super.getPreferredSize(c);
    }


    @Override
    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor)
    {
        super.paintBackground(g, menuItem, bgColor);
        m_menuItemSupport.paintSupport(g, menuItem);
    }


    @Override
    protected void installListeners()
    {
        // call base method to install the listeners
        super.installListeners();
        // now add the custom listeners
        menuItem.addPropertyChangeListener(m_fontListener);
    }


    @Override
    protected void uninstallListeners()
    {
        // call base method to remove the listeners
        super.uninstallListeners();
        // now remove the custom listeners
        menuItem.removePropertyChangeListener(m_fontListener);
    }


    /**
     * Package-visible route to the private updateArrowIcon for other classes in this package.
     */
    static void applyFont(JtsMenuUI ui, Font f)
    {
        ui.updateArrowIcon(f);
    }


    //
    // members
    //

    private final MenuSupport m_menuItemSupport = new MenuSupport();
    /**
     * Built with this delegate, so each delegate has its own listener; installListeners and
     * uninstallListeners add and remove this same instance.
     */
    private final PropertyChangeListener m_fontListener = new MenuFontListener(this);
}
