/*
 * Check box menu item UI whose look-and-feel property prefix starts with an optional theme key. It
 * hands hiding and extra background painting to a per-item MenuItemSupport. A hidden item reports
 * EMPTY_SIZE for both its preferred and minimum size.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

import mivalia.DontObfuscate;

/**
 * Custom UI for check box menu items
 */
public class JtsCheckBoxMenuItemUI extends BasicCheckBoxMenuItemUI
        implements DontObfuscate, ThemeKeyed, MenuItemSizing {
    /**
     * Stays null until setThemeKey is called; getThemeKey turns null into an empty string.
     */
    private String m_themeKey;
    private final MenuItemSupport m_menuItemSupport = new MenuItemSupport();

    @Override
    public MenuItemSupport getMenuItemSupport() {
        return m_menuItemSupport;
    }

    /**
     * Each component gets its own instance, so the theme key and the MenuItemSupport are never
     * shared between menu items.
     */
    public static ComponentUI createUI(JComponent ignored) {
        return new JtsCheckBoxMenuItemUI();
    }

    @Override
    public void installUI(JComponent component) {
        super.installUI(component);
        // This must run after super.installUI, because that call assigns the menuItem field being
        // passed here.
        m_menuItemSupport.install(menuItem);
    }

    @Override
    public Dimension getMinimumSize(JComponent component) {
        // Reusing the preferred size lets a hidden item collapse to EMPTY_SIZE for its minimum
        // size as well.
        return getPreferredSize(component);
    }

    /**
     * The prefix is the theme key followed by the super's prefix.
     */
    @Override
    public String getPropertyPrefix() {
        // With key "Dark", the prefix becomes "Dark" followed by the parent's prefix. With no key,
        // it is just the parent's prefix.
        return getThemeKey() + super.getPropertyPrefix();
    }

    @Override
    public String getThemeKey() {
        boolean flag = DisplayFlags.isBypassed();
        JtsCheckBoxMenuItemUI jtscheckboxmenuitemui = this;
        if(!flag)
        {
            // Returning an empty string keeps getPropertyPrefix from building a prefix that starts
            // with "null".
            if(jtscheckboxmenuitemui.m_themeKey == null)
                return "";
            jtscheckboxmenuitemui = this;
        }
        return jtscheckboxmenuitemui.m_themeKey;
    }

    @Override
    public void setThemeKey(String key) {
        m_themeKey = key;
    }

    /**
     * @return either the {@link MenuItemSizing#EMPTY_SIZE} when the menu item
     * support reports it hidden, or super's value
     */
    @Override
    public Dimension getPreferredSize(JComponent component) {
        boolean flag = DisplayFlags.isBypassed();
        JtsCheckBoxMenuItemUI jtscheckboxmenuitemui = this;
        if(!flag)
        {
            if(jtscheckboxmenuitemui.m_menuItemSupport.isHidden())
                return MenuItemSizing.EMPTY_SIZE;
            jtscheckboxmenuitemui = this;
        }
        return super.getPreferredSize(component);
    }

    /**
     * Paints the background, then lets the menu item support paint over it.
     */
    @Override
    protected void paintBackground(
            Graphics graphics,
            JMenuItem jmenuitem,
            Color color) {
        super.paintBackground(graphics, jmenuitem, color);
        // Runs after the parent fills the background, so whatever the support paints lies on top
        // of it.
        m_menuItemSupport.paintBackground(graphics, jmenuitem);
    }
}
