/*
 * Radio-button menu item delegate whose UIManager property prefix starts with a settable theme
 * key. Its sizing and extra background painting go through a per-delegate MenuItemSupport that is
 * attached on install. When that support is active and UiFlags.isAltLayout() is false, the item
 * reports MenuSizing zero size, and its minimum size follows its preferred size.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonMenuItemUI;

import mivalia.DontObfuscate;

public class JtsRadioButtonMenuItemUI extends BasicRadioButtonMenuItemUI
    implements DontObfuscate, ThemeKeyed, MenuSizing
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
        return new JtsRadioButtonMenuItemUI();
    }


    @Override
    public void installUI(JComponent c)
    {
        super.installUI(c);
        m_menuItemSupport.attach(menuItem);
    }


    @Override
    public Dimension getMinimumSize(JComponent c)
    {
        return getPreferredSize(c);
    }


    @Override
    public String getPropertyPrefix()
    {
        // The key is prepended to the base prefix, so a key of "Dark" turns "RadioButtonMenuItem"
        // into "DarkRadioButtonMenuItem" for every UIManager lookup this delegate makes.
        return getThemeKey() + super.getPropertyPrefix();
    }


    @Override
    public String getThemeKey()
    {
        // An unset key becomes the empty string only when UiFlags.isAltLayout() is false, which
        // leaves the base prefix unchanged.
        if (!UiFlags.isAltLayout()) {
            if (m_themeKey == null) return "";
        }
        return m_themeKey;
    }


    @Override
    public void setThemeKey(String key)
    {
        m_themeKey = key;
    }


    @Override
    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor)
    {
        super.paintBackground(g, menuItem, bgColor);
        m_menuItemSupport.paintSupport(g, menuItem);
    }


    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        // Only in this mode can an active support collapse the item; otherwise the base size is
        // used.
        if (!UiFlags.isAltLayout()) {
            if (m_menuItemSupport.isActive()) return ZERO_SIZE;
        }

        return super.getPreferredSize(c);
    }


    //
    // members
    //

    private String m_themeKey;
    private final MenuItemSupport m_menuItemSupport = new MenuItemSupport();
}
