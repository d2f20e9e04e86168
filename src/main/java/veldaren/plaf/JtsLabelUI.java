/*
 * Label delegate that paints enabled text in a distinct foreground from ComponentUtils,
 * underlining the mnemonic character. It registers a FontSizer font updater for each label it
 * owns; labels with a fixed font share one instance that registers none. Preferred size can be
 * computed by laying the label out within a fixed width stored as a client property, and
 * SizeAdjuster post-processes preferred, minimum and maximum sizes. propertyChange passes events
 * to a shared LabelPropertyChangeDispatcher. onPropertyChange holds the handling that lets
 * ContentFormatter swap the font when the text or font changes, before the base handler runs.
 */
package veldaren.plaf;

import feature.font.FontSizer;
import feature.font.FontUpdatable;
import feature.mt.client.ContentFormatter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;

import jclient.FontChangeListener;

import jutils.AppUtils;

import mivalia.DontObfuscate;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import trader.common.ComponentUtils;
import trader.common.SizeAdjuster;

import twslaunch.veldaren.plaf.TextPainter;

public class JtsLabelUI extends MetalLabelUI implements DontObfuscate, FontUpdatable
{
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * A single dispatcher shared by every instance. Each call passes the receiving UI along with
     * the event.
     */
    private static final LabelPropertyChangeDispatcher propertyUpdater = new LabelPropertyChangeDispatcher();

    public static final String NO_DISTINCT_FG_KEY = "noDistinctFg";
    public static final String GENTLE_DISTINCT_FG_KEY = "GentleDistinctFg";

    /**
     * Label client property holding an Integer width. It is written by setFixedPreferredWidth and
     * read in getPreferredSize.
     */
    private static final String FIXED_PREFERRED_WIDTH_KEY = "fixedPreferredWidth";

    public static final Integer DEFAULT_PREFERRED_WIDTH = 150;
    public static final int DEFAULT_GAP = 3;

    /**
     * Set only when m_addFontUpdater is true; it stays null for the shared instance.
     */
    private FontChangeListener m_listener;

    /**
     * False for the shared instance, so installing it on many labels registers no per-label font
     * updater.
     */
    private final boolean m_addFontUpdater;

    private static boolean needsSharedUI(JComponent l)
    {
        return FontSizer.hasFixedFont(l);
    }

    private static JtsLabelUI sharedUI = new JtsLabelUI(false);

    @SuppressWarnings({ "UnusedDeclaration" })
    public static ComponentUI createUI(JComponent l)
    {
        // Labels that FontSizer reports as fixed-font all get the one shared instance. Every other
        // label gets its own instance with a font updater.
        return needsSharedUI(l) ? sharedUI : new JtsLabelUI();
    }

    @Override
    public FontChangeListener getListener()
    {
        return m_listener;
    }

    public JtsLabelUI()
    {
        this(true);
    }

    public JtsLabelUI(boolean addFontUpdater)
    {
        m_addFontUpdater = addFontUpdater;
    }

    public void installUI(JComponent c)
    {
        super.installUI(c);
        if (m_addFontUpdater)
        {
            m_listener = FontSizer.addFontUpdater(c);
        }
    }

    @SuppressWarnings({ "FieldRepeatedlyAccessedInMethod" })
    public void uninstallUI(JComponent c)
    {
        super.uninstallUI(c);
        if (m_addFontUpdater && m_listener != null)
        {
            FontSizer.removeFontUpdater(m_listener);
        }
    }

    protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY)
    {
        int accChar = l.getDisplayedMnemonicIndex();

        // NO_DISTINCT_FG_KEY keeps the label's own foreground. Otherwise GENTLE_DISTINCT_FG_KEY
        // selects the gentle distinct color over the regular one.
        if (Boolean.TRUE == l.getClientProperty(NO_DISTINCT_FG_KEY))
        {
            g.setColor(l.getForeground());
        }
        else
        {
            g.setColor(Boolean.TRUE.equals(l.getClientProperty(GENTLE_DISTINCT_FG_KEY))
                       ? ComponentUtils.getGentleDistinctForeground(l) : ComponentUtils.getDistinctForeground(l));
        }

        TextPainter.drawStringUnderlineCharAt(g ,s, accChar, textX, textY);
    }

    /**
     * Returns the preferred size, computed from the fixed preferred width
     * when one is set on the label.
     *
     * @param  c  component to calculate bounds for
     *
     * @return preferred size
     */
    public Dimension getPreferredSize(JComponent c)
    {
        // Off the event thread, threads whose names contain these markers get 0x0 without any
        // measuring. Any other thread is measured normally and only logs a warning when thread
        // checking is enabled.
        if (!SwingUtilities.isEventDispatchThread())
        {
            String threadName = AppUtils.notNull(Thread.currentThread().getName());
            if (threadName.contains("WizardPrefetch")
                || threadName.contains("Search-Init"))
            {
                return new Dimension(0, 0);
            }
            if (AppUtils.isThreadCheckEnabled())
            {
                LOGGER.warn("JLabel non-awt usage");
            }
        }

        Integer prefWidth = (Integer) c.getClientProperty(FIXED_PREFERRED_WIDTH_KEY);
        // When a fixed width is set, it replaces the base calculation. Both paths pass their
        // result through SizeAdjuster.
        if (prefWidth != null)
        {
            Dimension computedSize = computePreferredSize(c, prefWidth);
            return SizeAdjuster.adjustPreferredSize(c, computedSize);
        }

        Dimension originalSize = super.getPreferredSize(c);
        return SizeAdjuster.adjustPreferredSize(c, originalSize);
    }

    public Dimension getMinimumSize(JComponent c)
    {
        return SizeAdjuster.adjustMinimumSize(c, super.getMinimumSize(c));
    }

    public Dimension getMaximumSize(JComponent c)
    {
        return SizeAdjuster.adjustMaximumSize(c, super.getMaximumSize(c));
    }

    @SuppressWarnings({ "FieldRepeatedlyAccessedInMethod" })
    private Dimension computePreferredSize(JComponent c, int availableWidth)
    {
        JLabel label = (JLabel)c;
        String text = label.getText();

        Icon icon = label.isEnabled() ?
            label.getIcon() : label.getDisabledIcon();

        Insets borderInnerSpace = label.getInsets(null);
        Font f = label.getFont();

        int borderHorizontalSpace = borderInnerSpace.left + borderInnerSpace.right;
        int borderVerticalSpace = borderInnerSpace.top + borderInnerSpace.bottom;

        // Without an icon, and without text or font, only the border counts.
        if (icon == null
            && (text == null || f == null))
        {
            return new Dimension(borderHorizontalSpace, borderVerticalSpace);
        }

        // Only the icon can be measured.
        if (text == null || (icon != null && f == null))
        {
            return new Dimension(icon.getIconWidth() + borderHorizontalSpace,
                                 icon.getIconHeight() + borderVerticalSpace);
        }

        FontMetrics fm = label.getFontMetrics(f);

        Rectangle iconBounds = new Rectangle();
        Rectangle textBounds = new Rectangle();
        Rectangle bounds = new Rectangle();

        iconBounds.height = iconBounds.width = iconBounds.y = iconBounds.x = 0;
        textBounds.height = textBounds.width = textBounds.y = textBounds.x = 0;

        bounds.x = borderHorizontalSpace;
        bounds.y = borderVerticalSpace;
        bounds.width = availableWidth;
        // Short.MAX_VALUE height means vertical space never constrains the layout; only the width
        // does.
        bounds.height = Short.MAX_VALUE;

        layoutCL(label, fm, text, icon, bounds, iconBounds, textBounds);

        int completeLeft = Math.min(iconBounds.x, textBounds.x);
        int completeRight = Math.max(iconBounds.x + iconBounds.width,
                                     textBounds.x + textBounds.width);

        int completeTop = Math.min(iconBounds.y, textBounds.y);
        int completeBottom = Math.max(iconBounds.y + iconBounds.height,
                                      textBounds.y + textBounds.height);

        Dimension textDims = new Dimension(completeRight - completeLeft,
                                           completeBottom - completeTop);

        textDims.width += borderHorizontalSpace;
        textDims.height += borderVerticalSpace;

        return textDims;
    }

    @SuppressWarnings({ "UseOfObsoleteCollectionType", "CallToSuspiciousStringMethod" })
    public void onPropertyChange(PropertyChangeEvent event)
    {
        String propName = event.getPropertyName();

        if (!"text".equals(propName) && !"font".equals(propName))
        {
            super.propertyChange(event);
            return;
        }

        JLabel label = (JLabel) event.getSource();

        String strText = "text".equals(propName) ?
            (String) event.getNewValue() : label.getText();

        Font strFont = "font".equals(propName) ?
            (Font) event.getNewValue() : label.getFont();

        Font newFont = ContentFormatter.fontForText(strText, strFont);

        // The font is replaced only when ContentFormatter returns a different instance. The base
        // handler runs afterwards either way.
        if (newFont != strFont)
        {
            label.setFont(newFont);
        }

        super.propertyChange(event);
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        propertyUpdater.dispatch(event, this);
    }

    /**
     * Sets the width used to compute the label's preferred size.
     * A width that is not positive removes the setting.
     *
     * @param l label to configure
     * @param maximumWidth width available for the label
     */
    public static void setFixedPreferredWidth(JLabel l, int maximumWidth)
    {
        // A width of zero or less stores null, which removes the property and restores the base
        // preferred-size calculation.
        l.putClientProperty(FIXED_PREFERRED_WIDTH_KEY,
                            maximumWidth <= 0 ? null : maximumWidth);
    }

    public static void setFixedPreferredWidthRecursive(Container container, int maximumWidth)
    {
        for (Component next : container.getComponents())
        {
            // Labels are configured but not descended into. Every other container is searched
            // recursively, so nested panels are covered at any depth.
            if (next instanceof JLabel)
            {
                setFixedPreferredWidth((JLabel) next, maximumWidth);
            }

            else if (next instanceof Container)
            {
                setFixedPreferredWidthRecursive((Container) next, maximumWidth);
            }
        }
    }
}
