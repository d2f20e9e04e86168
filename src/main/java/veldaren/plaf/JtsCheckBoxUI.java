package veldaren.plaf;

import feature.font.FontAware;
import feature.font.FontListener;
import feature.font.FontSizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import jclient.FontChangeListener;

import trader.common.ComponentUtils;
import trader.common.SizeAdjuster;

import twslaunch.veldaren.plaf.LauncherCheckBoxUI;

/**
 * UI for {@link javax.swing.JCheckBox} which uses custom colors for highlighting
 * various states.
 */
public class JtsCheckBoxUI extends LauncherCheckBoxUI
        implements FontAware {
    /**
     * Null until installUI runs. It holds only the most recent registration, which uninstallUI
     * passes to unregister.
     */
    private FontListener m_listener;

    /**
     * @return new instance of this UI
     */
    public static ComponentUI createUI(JComponent unused) {
        return new JtsCheckBoxUI();
    }

    /**
     * @return font-change listener for this UI
     */
    @Override
    public FontChangeListener getFontChangeListener() {
        return m_listener;
    }

    /**
     * Registers a font-change listener for the component
     *
     * @param component component to configure, should be a {@code JCheckBox}
     *                  instance in most if not all cases
     */
    @Override
    public void installUI(JComponent component) {
        super.installUI(component);
        // Registered after super.installUI has finished configuring the component.
        m_listener = FontSizer.register(component);
    }

    /**
     * Unregisters font-change listener
     */
    @Override
    public void uninstallUI(JComponent ignored) {
        super.uninstallUI(ignored);
        // Releases the listener saved at install, after super has uninstalled.
        FontSizer.unregister(m_listener);
    }

    public void setDisabledTextColor(Color color) {
        // Overwrites the inherited disabled text color field directly.
        disabledTextColor = color;
    }

    @Override
    public Dimension getMinimumSize(JComponent component) {
        // Minimum, preferred and maximum sizes each take super's value, adjusted by SizeAdjuster
        // for this component.
        return SizeAdjuster.adjustMinimum(component,
                super.getMinimumSize(component));
    }

    @Override
    public Dimension getPreferredSize(JComponent component) {
        return SizeAdjuster.adjustPreferred(component,
                super.getPreferredSize(component));
    }

    @Override
    public Dimension getMaximumSize(JComponent component) {
        return SizeAdjuster.adjustMaximum(component,
                super.getMaximumSize(component));
    }

    @Override
    public void update(Graphics graphics, JComponent component) {
        ComponentUtils.refreshBackgroundIfNeeded(component);
        super.update(graphics, component);
    }

    /**
     * @return the default icon
     */
    @Override
    public Icon getDefaultIcon() {
        // Returns a new icon bound to this UI on every call.
        return new CheckBoxDefaultIcon(this);
    }

    /**
     * @return the colored icon paired with the given {@link Color}
     */
    public Icon getColoredIcon(Color mark) {
        return new CheckBoxColoredIcon(this, mark);
    }

    /**
     * Returns the text color, handling the {@code noDistinctFg}
     * client property.
     */
    protected Color getTextColor(AbstractButton component) {
        boolean flag = DisplayFlags.isBypassed();
        AbstractButton abstractbutton = component;
        if(!flag)
        {
            // Any non-null value of noDistinctFg, even Boolean.FALSE, makes the component's own
            // foreground win.
            if(abstractbutton.getClientProperty("noDistinctFg") != null)
                return component.getForeground();
            abstractbutton = component;
        }
        return ComponentUtils.foregroundFor((Component) abstractbutton);
    }

    /**
     * @return the font-change listener instance
     */
    static FontListener getListener(JtsCheckBoxUI checkbox) {
        // Gives classes in this package access to the listener field.
        return checkbox.m_listener;
    }
}
