/*
 * Scroll bar delegate whose thickness follows the font of a FontSizer-registered target.
 * getScrollBarThickness reads that listener and sets the preferred size, the minimum thumb size
 * and, through thicknessOf, the sizes seen by package callers. The bar is made transparent and
 * uses non-focusable DecreaseArrowButton and IncreaseArrowButton arrows that hold this delegate.
 * The track is a two-pixel centre line and the thumb a gradient box painted by TextPainter,
 * coloured from the current theme and ViewUtils. With UiFlags.isAltPaint() true, update paints
 * nothing at all.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

import jclient.FontListener;

import mivalia.DontObfuscate;

import feature.font.FontSizeAware;
import feature.font.FontSizeListener;
import feature.font.FontSizer;

import trader.common.UiBase;

import twslaunch.jutils.ViewUtils;

import twslaunch.veldaren.plaf.TextPainter;

public class JtsScrollBarUI extends BasicScrollBarUI
    implements DontObfuscate, FontSizeAware
{

    public static ComponentUI createUI(JComponent c)
    {
        return new JtsScrollBarUI();
    }


    @Override
    protected void installDefaults()
    {
        // A null background makes getBackground fall back to the parent's colour, and with opacity
        // off update skips its background fill.
        scrollbar.setBackground(null);
        scrollbar.setOpaque(false);

        scrollbar.setUnitIncrement(14);

        super.installDefaults();
    }


    // inherited doc
    @Override
    public FontListener getListener()
    {
        return m_listener;
    }


    @Override
    public void update(Graphics g, JComponent c)
    {
        if (!UiFlags.isAltPaint()) {
            if (c.isOpaque()) {
                g.setColor(c.getBackground());
                g.fillRect(0, 0, c.getWidth(), c.getHeight());
            }
            paint(g, c);
        }
    }


    @Override
    public void installUI(JComponent c)
    {
        // Registered before super.installUI, so m_listener is already set if a base install step
        // reaches getScrollBarThickness.
        m_listener = FontSizer.register(c);
        super.installUI(c);
        // The base defaults install a ScrollBar.background colour over the null set in
        // installDefaults, so it is cleared again here.
        c.setBackground(null);
    }


    @Override
    public void uninstallUI(JComponent c)
    {
        FontSizer.unregister(m_listener);
        super.uninstallUI(c);
    }


    @Override
    protected PropertyChangeListener createPropertyChangeListener()
    {
        return new PropertyChangeHandler();
    }


    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        // The length along the scroll direction is four times the thickness: a thickness of 14
        // gives 14x56 for a vertical bar or 56x14 for a horizontal one.
        boolean vertical = (scrollbar.getOrientation() == VERTICAL);
        Dimension thickness = getScrollBarThickness();
        int length = 4 * thickness.height;
        return (vertical)
                ? new Dimension(thickness.height, length)
                : new Dimension(length, thickness.height);
    }


    @Override
    protected Dimension getMinimumThumbSize()
    {
        // The thumb never shrinks below a square of the bar's thickness.
        return getScrollBarThickness();
    }


    @Override
    protected void paintTrack(Graphics g, JComponent c, Rectangle r)
    {
        boolean altLayout = UiFlags.isAltLayout();
        // Drawing uses track-local coordinates; the colour and the translation are undone at the
        // end so later painting is unaffected.
        g.translate(r.x, r.y);

        Color saveColor = g.getColor();
        // With UiFlags.isAltLayout() false, the colour comes from the theme when disabled and from
        // the background adjusted by ViewUtils when enabled; with it true, the theme colour is
        // always used.
        if (!altLayout) {
            if (!c.isEnabled()) {
                g.setColor(Themes.getCurrent().getTrackColor());
            }
            else {
                g.setColor(ViewUtils.adjustTrackColor(c.getBackground()));
            }
        }
        if (altLayout) {
            g.setColor(Themes.getCurrent().getTrackColor());
        }
        // Two adjacent one-pixel lines form a two-pixel centre line, e.g. columns 9 and 10 in a
        // 20-wide vertical track; with UiFlags.isAltLayout() true a vertical track also gets the
        // horizontal pair.
        if (scrollbar.getOrientation() == VERTICAL) {
            g.drawLine(r.width / 2 - 1, 0, r.width / 2 - 1, r.height);
            g.drawLine(r.width / 2, 0, r.width / 2, r.height);

            if (altLayout) {
                g.drawLine(0, r.height / 2 - 1, r.width, r.height / 2 - 1);
                g.drawLine(0, r.height / 2, r.width, r.height / 2);
            }
        }
        else {
            g.drawLine(0, r.height / 2 - 1, r.width, r.height / 2 - 1);
            g.drawLine(0, r.height / 2, r.width, r.height / 2);
        }
        g.setColor(saveColor);
        g.translate(-r.x, -r.y);
    }


    @Override
    protected void paintThumb(Graphics g, JComponent c, Rectangle r)
    {
        // With UiFlags.isAltPaint() false, a disabled bar gets no thumb; with it true, a disabled
        // thumb takes the theme thumb colour.
        boolean altPaint = !UiFlags.isAltPaint();
        boolean enabled = c.isEnabled();
        if (altPaint) {
            if (!enabled) return;
            g.translate(r.x, r.y);
            enabled = c.isEnabled();
        }

        // The gradient runs from the ViewUtils-adjusted thumb colour to the adjusted track colour
        // of the bar's background.
        Color startColor = (!enabled) ? Themes.getCurrent().getThumbColor() : ViewUtils.adjustThumbColor(c.getBackground());
        Color endColor;
        if (altPaint) {
            endColor = (!c.isEnabled()) ? Themes.getCurrent().getThumbColor() : ViewUtils.adjustTrackColor(c.getBackground());
        }
        else {
            endColor = ViewUtils.adjustTrackColor(c.getBackground());
        }

        Component label = null;
        boolean scaled;
        if (altPaint && m_listener == null) {
            scaled = false;
        }
        else {
            label = m_listener.getTarget();
            if (altPaint && label == null) {
                scaled = false;
            }
            else {
                scaled = UiBase.usesScaledFont(label);
            }
        }

        // offset of the thumb's start edge and inset of its far edge
        int offset = 0;
        int inset = 0;
        if (altPaint) {
            // A scaled 16pt font gives an offset of 4 and an inset of 8; otherwise they are fixed
            // at 3 and 6.
            offset = scaled ? label.getFont().getSize() / 4 : 3;
            inset = scaled ? label.getFont().getSize() / 2 : 6;
        }

        int x1 = 0;
        int y1 = 0;
        int x2 = 0;
        int y2 = 0;
        int width = r.width;
        int height = r.height;
        int orientation = scrollbar.getOrientation();
        if (altPaint) {
            // A vertical thumb shades across its width: 20 pixels wide with offset 3 and inset 6
            // gives a gradient from x = 3 to 14 and a box 14 wide starting at x = 3.
            if (orientation == VERTICAL) {
                x1 = offset;
                x2 = r.width - inset;
                width -= inset;
            }
            else {
                y1 = offset;
                y2 = r.height - inset;
                height -= inset;
            }
        }
        else {
            height = orientation - 1;
        }

        ((Graphics2D)g).setPaint(new GradientPaint(x1, y1, startColor, x2, y2, endColor));
        TextPainter.paintBox(g, x1, y1, width, height);
        g.translate(-r.x, -r.y);
    }


    @Override
    protected JButton createDecreaseButton(int orientation)
    {
        // Not focusable, so clicking an arrow does not take keyboard focus.
        JButton button = new DecreaseArrowButton(this, orientation);
        button.setFocusable(false);
        return button;
    }


    @Override
    protected JButton createIncreaseButton(int orientation)
    {
        JButton button = new IncreaseArrowButton(this, orientation);
        button.setFocusable(false);
        return button;
    }


    /**
     * ScrollBar.width when there is no listener, no target or no scaled font; otherwise the font
     * size minus 2 (16pt gives 14).
     */
    private Dimension getScrollBarThickness()
    {
        boolean altPaint = !UiFlags.isAltPaint();
        int size;
        if (altPaint && m_listener == null) {
            size = UIManager.getInt("ScrollBar.width");
        }
        else {
            Component target = m_listener.getTarget();
            if (altPaint && target == null) {
                size = UIManager.getInt("ScrollBar.width");
            }
            else {
                boolean scaled = UiBase.usesScaledFont(target);
                // With UiFlags.isAltPaint() true this gives 1 or 0, depending on whether the
                // target's font is scaled, rather than a pixel size.
                if (altPaint) {
                    size = scaled ? target.getFont().getSize() - 2 : UIManager.getInt("ScrollBar.width");
                }
                else {
                    size = scaled ? 1 : 0;
                }
            }
        }
        return new Dimension(size, size);
    }


    /**
     * Package-visible route to the private thickness calculation for other classes in this
     * package.
     */
    static Dimension thicknessOf(JtsScrollBarUI ui)
    {
        return ui.getScrollBarThickness();
    }


    //
    // members
    //

    private FontSizeListener m_listener;
    /**
     * Same value as SwingConstants.VERTICAL, which JScrollBar.getOrientation returns for vertical
     * bars.
     */
    private static final int VERTICAL = 1;
}
