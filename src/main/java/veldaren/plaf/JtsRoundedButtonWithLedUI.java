/*
 * Rounded button delegate that can draw a small round LED beside the button text. A button takes
 * part once its LED_STATE_KEY client property is set, and Boolean.TRUE marks it lit. paintText
 * keeps the text clear of the box from getLedBounds, paints the text, and then calls paintLed,
 * which draws an outline and a fill picked by the colour hooks. One shared instance serves every
 * button, so the per-button state lives in client properties.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;

public class JtsRoundedButtonWithLedUI extends JtsRoundedButtonUI
{

    public static ButtonUI createUI(JComponent c)
    {
        return INSTANCE;
    }


    //
    // protected interface
    //

    protected boolean hasLedState(AbstractButton btn)
    {
        // Any non-null value, including Boolean.FALSE, turns the LED on screen; only removing the
        // property hides it.
        return btn.getClientProperty(LED_STATE_KEY) != null;
    }


    protected boolean isLedOn(AbstractButton btn)
    {
        // Identity check against Boolean.TRUE, so the string "true" or any other value shows the
        // LED as unlit.
        return btn.getClientProperty(LED_STATE_KEY) == Boolean.TRUE;
    }


    /**
     * The base class always places the LED at the left; subclasses may return RIGHT instead.
     */
    protected int getLedAlignment(AbstractButton btn)
    {
        return SwingConstants.LEFT;
    }


    protected Color getLedOnColor(AbstractButton btn)
    {
        return ON_COLOR;
    }


    protected Color getLedOffColor(AbstractButton btn)
    {
        return OFF_COLOR;
    }


    protected Color getLedPressedColor(AbstractButton btn)
    {
        return PRESSED_COLOR;
    }


    protected Color getLedEnabledColor(AbstractButton btn)
    {
        return ENABLED_COLOR;
    }


    protected Color getLedDisabledColor(AbstractButton btn)
    {
        return DISABLED_COLOR;
    }


    /**
     * With UiFlags.isAltPaint() false, a disabled button fills with the outline colour, an unlit
     * LED with the off colour, and a lit one with the pressed or on colour. With it true,
     * enablement alone counts as lit, so every enabled button shows the pressed or on colour.
     */
    protected Color getLedFillColor(AbstractButton btn)
    {
        // Disabled gives the outline colour, then the LED state picks off, pressed or on.
        boolean altPaint = !UiFlags.isAltPaint();
        ButtonModel model = btn.getModel();
        boolean lit = model.isEnabled();
        if (altPaint) {
            if (!lit) return getOutlineColor();
            lit = isLedOn(btn);
        }
        if (!lit) {
            return getLedOffColor(btn);
        }
        if (model.isPressed()) return getLedPressedColor(btn);
        return getLedOnColor(btn);
    }


    @Override
    protected void paintText(Graphics g, AbstractButton btn, Rectangle layRect, String text)
    {
        if (!UiFlags.isAltLayout() && hasLedState(btn)) {
            // keep the text clear of the LED
            Rectangle ledRect = getLedBounds(btn);
            int alignment = getLedAlignment(btn);
            if (alignment == SwingConstants.LEFT) {
                // Left LED with padding 2 and box width 6 ends at x = 8, so text starting at or
                // before 8 is moved to start at 9; only x changes, not the width.
                if (ledRect.x + ledRect.width >= layRect.x) {
                    layRect.x = ledRect.x + ledRect.width + 1;
                }
            } else if (getLedAlignment(btn) == SwingConstants.RIGHT) {
                // Right LED: the width is cut so the text ends one pixel short of the LED's x.
                if (ledRect.x <= layRect.x + layRect.width) {
                    layRect.width = ledRect.x - layRect.x - 1;
                }
            }
            // Text goes first, so the LED is drawn over any overlap.
            super.paintText(g, btn, layRect, text);
            paintLed((Graphics2D)g, btn, ledRect);

        } else {
            super.paintText(g, btn, layRect, text);
        }
    }


    /**
     * The box is LED_SIZE + 1 = 6 pixels square and LED_PADDING from the top; on the right a
     * 100-pixel-wide button gives x = 100 - 5 - 2 = 93, so the box ends at 99.
     */
    protected Rectangle getLedBounds(AbstractButton btn)
    {
        boolean altLayout = UiFlags.isAltLayout();
        Rectangle rv = new Rectangle();
        rv.width = LED_SIZE + 1;
        rv.height = LED_SIZE + 1;

        int alignment = getLedAlignment(btn);
        if (altLayout) {
            rv.x = alignment - LED_PADDING;
        } else if (alignment == SwingConstants.LEFT) {
            rv.x = LED_PADDING;
        } else {
            rv.x = btn.getWidth() - LED_SIZE - LED_PADDING;
        }
        rv.y = LED_PADDING;

        return rv;
    }


    protected void paintLed(Graphics2D g, AbstractButton btn, Rectangle ledBounds)
    {
        boolean altLayout = UiFlags.isAltLayout();
        ButtonModel model = btn.getModel();

        // The caller's antialiasing hint is saved and put back at the end, so only the LED is
        // smoothed.
        Object aaHint = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        boolean lit = model.isEnabled();
        Color lineColor;
        // With UiFlags.isAltLayout() false, a disabled button gets a darkened outline colour, and
        // otherwise the LED state picks the enabled or disabled line colour; with it true,
        // enablement alone picks.
        if (!altLayout && !lit) {
            lineColor = getOutlineColor().darker();
        } else {
            if (!altLayout) {
                lit = isLedOn(btn);
            }
            lineColor = lit
                   ? getLedEnabledColor(btn)
                   : getLedDisabledColor(btn);
        }

        g.setColor(lineColor);
        g.drawOval(ledBounds.x, ledBounds.y, ledBounds.width, ledBounds.height);
        g.setColor(getLedFillColor(btn));
        // Starting one pixel in and one pixel smaller keeps the fill inside the drawn outline.
        g.fillOval(ledBounds.x + 1, ledBounds.y + 1, ledBounds.width - 1, ledBounds.height - 1);

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aaHint);
    }


    //
    // public api
    //

    public static final Object LED_STATE_KEY = "LED_STATE";


    //
    // members
    //

    public static final int LED_SIZE = 5;
    public static final int LED_PADDING = 2;

    public static final Color ON_COLOR = Color.YELLOW;
    public static final Color OFF_COLOR = Color.DARK_GRAY;
    public static final Color PRESSED_COLOR = Color.WHITE;
    public static final Color ENABLED_COLOR = Color.DARK_GRAY;
    public static final Color DISABLED_COLOR = Color.GRAY;

    /**
     * Returned by createUI for every button, so the class keeps no per-button fields.
     */
    private static final JtsRoundedButtonWithLedUI INSTANCE = new JtsRoundedButtonWithLedUI();
}
