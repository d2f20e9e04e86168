/*
 * Radio button delegate that registers its component with FontSizer on install and keeps the
 * returned FontSizeListener for the FontSizeAware interface. It unregisters that same listener on
 * uninstall. Sizes go through SizeBounds, and update refreshes the background before the base
 * painting. getLedFontSize, which package code reaches through ledFontSizeOf, reads the listener
 * target's font.
 */
package veldaren.plaf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import jclient.FontListener;

import feature.font.FontSizeAware;
import feature.font.FontSizeListener;
import feature.font.FontSizer;

import trader.common.ComponentUtils;
import trader.common.SizeBounds;
import trader.common.UiBase;

import twslaunch.veldaren.plaf.LauncherRadioButtonUI;

public class JtsRadioButtonUI extends LauncherRadioButtonUI
    implements FontSizeAware
{

    // inherited doc
    @Override
    public FontListener getListener()
    {
        return m_listener;
    }


    public static ComponentUI createUI(JComponent c)
    {
        return new JtsRadioButtonUI();
    }


    @Override
    public void installUI(JComponent c)
    {
        super.installUI(c);
        // Kept so uninstallUI can unregister exactly the listener created here.
        m_listener = FontSizer.register(c);
    }


    @Override
    public void uninstallUI(JComponent c)
    {
        super.uninstallUI(c);
        FontSizer.unregister(m_listener);
    }


    /**
     * Returns UNKNOWN_SIZE (-1) when there is no listener, no target or no scaled font, and
     * otherwise the target's font size, e.g. 14 for a 14pt font; with UiFlags.isAltLayout() true
     * it returns 1 for a scaled font and 0 for an unscaled one.
     */
    private int getLedFontSize()
    {
        boolean altLayout = UiFlags.isAltLayout();
        if (!altLayout) {
            if (m_listener == null) return UNKNOWN_SIZE;
        }
        Component c = m_listener.getTarget();
        if (!altLayout) {
            if (c == null) return UNKNOWN_SIZE;
        }
        boolean scaled = UiBase.usesScaledFont(c);
        if (altLayout) {
            return scaled ? 1 : 0;
        }
        if (scaled) {
            return c.getFont().getSize();
        }
        else {
            return UNKNOWN_SIZE;
        }
    }


    @Override
    public Dimension getMinimumSize(JComponent c)
    {
        return SizeBounds.adjustMinimum(c, super.getMinimumSize(c));
    }


    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        return SizeBounds.adjustPreferred(c, super.getPreferredSize(c));
    }


    @Override
    public Dimension getMaximumSize(JComponent c)
    {
        return SizeBounds.adjustMaximum(c, super.getMaximumSize(c));
    }


    @Override
    public void update(Graphics g, JComponent c)
    {
        ComponentUtils.refreshBackgroundIfNeeded(c);
        super.update(g, c);
    }


    @Override
    public Icon getDefaultIcon()
    {
        // Builds a fresh RadioIcon that holds this delegate on every call.
        return new RadioIcon(this, null);
    }


    static int ledFontSizeOf(JtsRadioButtonUI ui)
    {
        return ui.getLedFontSize();
    }


    //
    // members
    //

    private FontSizeListener m_listener;
    /**
     * Negative so callers can tell it apart from any real font size.
     */
    private static final int UNKNOWN_SIZE = -1;
}
