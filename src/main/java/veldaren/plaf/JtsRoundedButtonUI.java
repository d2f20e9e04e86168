/*
 * Paints Swing buttons as rounded shapes and sizes them from per-button client properties.
 * Installing the delegate attaches a font tracker. The tracker's component gives font-scaled
 * borders, tall offsets and arc lengths; without a component that passes the UI-component check,
 * fixed pixel values are used instead. update() drives each paint in layers: an outline, flat
 * fill, solid fill or split-gradient background; then a pressed overlay for selected models; then
 * a thick ring for an enabled default button; and last the superclass paint. The edge style from
 * EdgeStyled buttons shifts and widens every painted shape, so a flat side reaches past the
 * button's bounds.
 */
package veldaren.plaf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

import feature.font.FontAware;
import feature.font.FontTracker;
import feature.font.FontTrackers;

import jclient.Listener;
import jclient.MainWindow;

import jtoolbar.ToolBar;

import veldaren.FlatButton;
import veldaren.ToggleButton;

import jutils.AppUtils;

import trader.common.ComponentSizes;
import trader.common.ComponentUtils;

import twslaunch.veldaren.plaf.LauncherRoundedButtonUI;
import twslaunch.veldaren.plaf.RoundedPainter;
import twslaunch.jutils.ColorUtils;

/**
 * JtsRoundedButtonUI extends {@link LauncherRoundedButtonUI}.
 * It paints the button's rounded background, outline and pressed state. Typically, you
 * don't create UI delegate objects directly. Instead you get them by invoking
 * {@link JComponent#updateUI()} on the target component. Conventionally each
 * {@code ComponentUI} class has a {@code createUI()} method, that gets invoked
 * by {@code updateUI()} to create the actual UI delegate.
 * @see JButton
 */
public class JtsRoundedButtonUI extends LauncherRoundedButtonUI implements FontAware {
    /**
     * Client property keys read from the button. TALL_BUTTON and TALLEST_BUTTON are tested only
     * for a non-null value, so any value turns them on. BUTTON_ARC_LENGTH is cast to Integer and
     * TRIMMED_BUTTON is used only when it is an Integer. MULTI_GRADIENT is cast to a Color array
     * and CUSTOM_COLOR_KEY to Boolean. PLACEHOLDER counts only when it is the Boolean.TRUE
     * instance.
     */
    public static final String CUSTOM_COLOR_KEY = "CUSTOM_COLOR_KEY";
    public static final String TALL_BUTTON = "TALL_BUTTON";
    /**
     * Color array for the split gradient. Indexes 0 and 1 are the normal half colors and 2 and 3
     * the rollover ones. paintButtonPressed also reads 4 and 5, so a selected gradient button
     * needs at least six entries.
     */
    public static final String MULTI_GRADIENT = "MULTI_GRADIENT";
    public static final String TRIMMED_BUTTON = "TRIMMED_BUTTON";
    public static final String TALLEST_BUTTON = "TALLEST_BUTTON";
    public static final String BUTTON_ARC_LENGTH = "BUTTON_ARC_LENGTH";
    public static final String PLACEHOLDER = "PLACEHOLDER";

    /**
     * Fraction of the shorter side covered by the overlay gradient. For example, a 20 px high
     * button that is wider than tall gets a band of 0.625 * 20 = 12.5, clipped to 12 px.
     */
    private static final float ARC_RATIO = .625f;
    private static final int ARC_SMALL = 4;
    private static final int ARC_MEDIUM = 2;
    private static final int ARC_LARGE = 6;
    private static final int ARC_TINY = 3;

    private static final int ARC_DEFAULT = ARC_LARGE;

    /**
     * Created in installUI and detached in uninstallUI. While it is null, every font-scaled metric
     * falls back to its fixed pixel value.
     */
    private FontTracker m_listener;

    @Override
    public Listener getFontListener() {
        return m_listener;
    }

    @Override
    protected float getArcRatio() {
        return ARC_RATIO;
    }

    /**
     * Returns a new delegate for each component, because each instance holds the font tracker for
     * the one component it is installed on.
     */
    public static ComponentUI createUI(JComponent c) {
        return new JtsRoundedButtonUI();
    }

    /** {@inheritDoc} */
    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Kept so that the border, inset and arc methods can read the current font of the tracked
        // component.
        m_listener = FontTrackers.attach(c);
    }

    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
        // Releases the tracker created in installUI. The field keeps its reference afterwards.
        FontTrackers.detach(m_listener);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isFocusEffectEnabled(JComponent button) {
        // Focus effects stay on unless SUPPRESS_FOCUS_EFFECT is set to any non-null value.
        return button.getClientProperty("SUPPRESS_FOCUS_EFFECT") == null;
    }

    /** {@inheritDoc} */
    @Override
    public Dimension getMinimumSize(JComponent c) {
        // The tall or tallest extra height is added before the shared size policy runs, so that
        // policy sees the enlarged height. getMaximumSize follows the same order.
        return ComponentSizes.applyMinimumSize(c, applyTallHeight(c, super.getMinimumSize(c)));
    }

    /** {@inheritDoc} */
    @Override
    public Dimension getMaximumSize(JComponent c) {
        return ComponentSizes.applyMaximumSize(c, applyTallHeight(c, super.getMaximumSize(c)));
    }

    /** {@inheritDoc} */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        // For trimmed buttons, the centering slack on one side is removed and the TRIMMED_BUTTON
        // width is added. Example: preferred width 100, text 60 px and trim 8 give an offset of
        // (100 - 60) / 2 = 20 and a width of 100 - 20 + 8 = 88.
        Dimension size = applyTallHeight(c, super.getPreferredSize(c));
        int w = getTrimmedWidth(c);
        if (w > 0) {
            // Trimming requires the component to be a JButton, since it is cast here.
            JButton b = (JButton) c;
            FontMetrics metrics = b.getFontMetrics(b.getFont());
            int textWidth = metrics.stringWidth(b.getText());
            // The offset is clamped to 0 when the text is wider than the computed size, so
            // trimming never adds width beyond w.
            int textOffset = Math.max(0, (size.width - textWidth) / 2);
            size.width -= textOffset;
            size.width += w;
        }
        return ComponentSizes.applyPreferredSize(c, size);
    }

    /** {@inheritDoc} */
    @Override
    protected Border getBorder() {
        Border border;
        // Padding scales with the tracked component's font. A 12 pt font gives 1 top, 9 left, 2
        // bottom and 9 right after integer division. Without a usable component, the superclass
        // border is kept.
        Component component = m_listener == null ? null : m_listener.getComponent();
        if (component == null || !ComponentUtils.isUiComponent(component)) {
            border = super.getBorder();
        } else {
            int fontSize = component.getFont().getSize();
            // Only the first of the four borders carries padding; the other three are empty.
            border = new CompositeButtonBorder(
                    BorderFactory.createEmptyBorder(fontSize / 12, fontSize * 3 / 4, fontSize / 6, fontSize * 3 / 4),
                    BorderFactory.createEmptyBorder(),
                    BorderFactory.createEmptyBorder(),
                    BorderFactory.createEmptyBorder());
        }
        return border;
    }

    private static boolean isPrinting(JComponent c) {
        return c.isPaintingForPrint();
    }

    /**
     * Extra height per side for TALLEST_BUTTON: the font size / 4, e.g. 3 for a 12 pt font. The
     * fallback is also 3.
     */
    private int getShadowInset() {
        int ret;
        Component component = m_listener == null ? null : m_listener.getComponent();
        if (component == null || !ComponentUtils.isUiComponent(component)) {
            ret = 3;
        } else {
            ret = component.getFont().getSize() / 4;
        }
        return ret;
    }

    /**
     * Extra height per side for TALL_BUTTON: the font size / 6, e.g. 2 for a 12 pt font. The
     * fallback is 2.
     */
    private int getTallOffset() {
        int ret;
        Component component = m_listener == null ? null : m_listener.getComponent();
        if (component == null || !ComponentUtils.isUiComponent(component)) {
            ret = 2;
        } else {
            ret = component.getFont().getSize() / 6;
        }
        return ret;
    }

    /**
     * Grows dim in place and returns the same object. TALLEST_BUTTON is checked first, so a button
     * with both properties gets only the tallest inset. Example with a 12 pt font: height 24
     * becomes 24 + 2 * 3 = 30 when tallest, or 24 + 2 * 2 = 28 when tall.
     */
    protected Dimension applyTallHeight(JComponent c, Dimension dim) {
        Object tallestProperty = c.getClientProperty(TALLEST_BUTTON);
        if (tallestProperty != null) {
            dim.height += 2 * getShadowInset();

        } else {
            Object tallProperty = c.getClientProperty(TALL_BUTTON);
            if (tallProperty != null) {
                dim.height += 2 * getTallOffset();
            }
        }
        return dim;
    }

    /**
     * Returns the MULTI_GRADIENT array or null. Any other value type throws ClassCastException.
     */
    private static Color[] getGradientColors(JComponent c) {
        return (Color[]) c.getClientProperty(MULTI_GRADIENT);
    }

    /**
     * A missing or non-Integer value gives 0, which turns trimming off, because callers only act
     * when w > 0.
     */
    private static int getTrimmedWidth(JComponent c) {
        return c.getClientProperty(TRIMMED_BUTTON) instanceof Integer ? ((Integer) c.getClientProperty(TRIMMED_BUTTON)) : 0;
    }

    /**
     * Placeholders skip rollover shading, the disabled outline, the flat fill and all pressed
     * painting.
     */
    private static boolean isPlaceholder(JComponent c) {
        return c.getClientProperty(PLACEHOLDER) == Boolean.TRUE;
    }

    // with a flat left side (edge style 2) the shape starts outside the button
    private static int getInsetX(Component button) {
        // Only style 2 moves the origin. Together with getExtraWidth, a 100 px button with style 2
        // is painted from x = -4 with width 104, so its left corners fall outside the button clip.
        return getEdgeStyle(button) == 2 ? -4 : 0;
    }

    // any flat side widens the painted shape
    private static int getExtraWidth(Component button) {
        // Style 4 keeps x at 0, so the extra 4 px push the right corners past the edge. Styles 1
        // and 3 are widened too.
        return getEdgeStyle(button) != 0 ? 4 : 0;
    }

    /**
     * Only components that implement EdgeStyled supply a style. Anything else is treated as 0.
     */
    protected static int getEdgeStyle(Component button) {
        int edgeStyle = 0;
        if (button instanceof EdgeStyled) {
            edgeStyle = ((EdgeStyled) button).getEdgeStyle();
        }
        return edgeStyle;
    }

    /**
     * Resolved in this order: an explicit BUTTON_ARC_LENGTH Integer, then TALLEST_BUTTON, then
     * TALL_BUTTON, else 12. With a tracked 14 pt font, both tall variants give 14 / 2 = 7. Without
     * a usable component they give 6.
     */
    protected int getArcLength(Component button) {
        int len = 12;
        if (button instanceof JComponent) {
            if (((JComponent) button).getClientProperty(BUTTON_ARC_LENGTH) != null) {
                len = ((Integer) ((JComponent) button).getClientProperty(BUTTON_ARC_LENGTH));

            } else if (((JComponent) button).getClientProperty(TALLEST_BUTTON) != null) {
                len = getArcLengthTall();

            } else if (((JComponent) button).getClientProperty(TALL_BUTTON) != null) {
                len = getArcLengthTallest();
            }
        }
        return len;
    }

    /**
     * Half the tracked font size, or 6 as the fallback. getArcLengthTallest computes the same
     * value.
     */
    private int getArcLengthTall() {
        int ret;
        Component component = m_listener == null ? null : m_listener.getComponent();
        if (component == null || !ComponentUtils.isUiComponent(component)) {
            ret = 6;
        } else {
            ret = component.getFont().getSize() / 2;
        }
        return ret;
    }

    private int getArcLengthTallest() {
        int ret;
        Component component = m_listener == null ? null : m_listener.getComponent();
        if (component == null || !ComponentUtils.isUiComponent(component)) {
            ret = 6;
        } else {
            ret = component.getFont().getSize() / 2;
        }
        return ret;
    }

    /** {@inheritDoc} */
    @Override
    public void update(Graphics g, JComponent c) {
        // Paints the button in layers, each drawn over the previous one, and restores the caller's
        // color on every exit path. The cast limits this delegate to AbstractButton subclasses.
        AbstractButton b = (AbstractButton) c;
        boolean placeholder;
        ButtonModel model;
        Graphics2D g2d;
        Color oldColor, bgd;

        model = b.getModel();
        g2d = (Graphics2D) g;
        oldColor = g2d.getColor();
        // Runs before any painting, so every later read of the foreground in this pass sees the
        // contrasted color.
        ensureContrastForeground(c);

        // Opaque buttons first cover their whole rectangle with the theme's opaque fill, so the
        // area outside the rounded corners shows that color.
        if (c.isOpaque()) {
            g.setColor(getButtonBaseColor(c));
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
        placeholder = isPlaceholder(c);

        // Exactly one background branch runs. Disabled buttons get only the outline-colored shape,
        // flat buttons get the flat fill, and the rest get a solid or split-gradient fill.
        // Placeholders skip the first two branches and always use the plain background.
        if (!c.isEnabled() && !placeholder) {
            paintOutline(g, c);

        } else if (isFlatButton(b) && !placeholder) {
            paintButtonFill(g2d, b);

        } else {
            if (model.isRollover() && !placeholder) {
                bgd = getShadedBackground(c);
            } else {
                bgd = c.getBackground();
            }
            // Nothing is filled when contentAreaFilled is off. A MULTI_GRADIENT property replaces
            // the solid fill and ignores bgd.
            if (b.isContentAreaFilled()) {
                if (shouldPaintBackground(c)) {
                    Color[] gradientColors = getGradientColors(c);
                    if (gradientColors == null) {
                        paintSolidBackground(b, g2d, bgd);

                    } else {
                        paintSplitGradient(b, g2d, gradientColors);
                    }
                }
            }
        }

        // Selected models get the pressed overlay on top of whichever background was painted. This
        // includes buttons whose selected state stays set between clicks.
        if (model.isSelected()) {
            if (!placeholder) {
                paintPressedState(g2d, b);
            }
        }
        // Non-JButtons, and JButtons that are disabled or not the default, go straight to paint().
        // Only an enabled default JButton gets the extra ring.
        if (!(b instanceof JButton)) {
            paint(g, c);
            g2d.setColor(oldColor);
            return;
        }
        if (!((JButton) b).isDefaultButton() || !b.isEnabled()) {
            paint(g, c);
            g2d.setColor(oldColor);
            return;
        }
        // Draws a 3 px ring inset by 1 px and shortened by 2 in each dimension, with the same
        // edge-style shift and arc as the fill. The stroke stays set on the graphics for the
        // following paint() call.
        g.setColor(ButtonTheme.getTheme().getDefaultBorder());
        g2d.setStroke(new BasicStroke(3.0f));
        RoundedPainter.drawRoundedRect(g, 1 + getInsetX(c), 1, c.getWidth() - 2 + getExtraWidth(c), c.getHeight() - 2, getArcLength(b));
        paint(g, c);

        g2d.setColor(oldColor);
    }

    /**
     * Unless CUSTOM_COLOR_KEY is Boolean true, the foreground is replaced with ColorUtils'
     * contrast choice against the background each time the button is painted. A non-Boolean value
     * throws ClassCastException.
     */
    private static void ensureContrastForeground(JComponent c) {
        Boolean custom = (Boolean) c.getClientProperty(CUSTOM_COLOR_KEY);
        if (custom == null || !custom) {
            if (c.getForeground() != null && c.getBackground() != null) {
                c.setForeground(ColorUtils.contrastColor(c.getForeground(), c.getBackground()));
            }
        }
    }

    /**
     * Gets button's base {@link Color}
     * @param c - button {@link JComponent}
     * @return button's base {@link Color}
     */
    protected Color getButtonBaseColor(JComponent c) {
        // Ignores c and returns the theme's opaque fill.
        return ButtonTheme.getTheme().getOpaqueFill();
    }

    /**
     * Gets shaded background {@link Color}, darkened differently for dark and light backgrounds
     * @param c - button {@link JComponent}
     * @return {@link Color}
     */
    protected Color getShadedBackground(JComponent c) {
        // Dark backgrounds, as judged by isDarkColor, go through adjustBrightness with 0.7. Light
        // ones go through ColorUtils.scale with 0.6.
        Color background = c.getBackground();
        if (isDarkColor(background)) {
            background = adjustBrightness(background, 0.7f);

        } else {
            background = ColorUtils.scale(background, 0.6f);
        }
        return background;
    }

    @Override
    protected void paintText(Graphics g, AbstractButton button, Rectangle text, String titleText) {
        // Moves the text rectangle in place to match the shape shifts. For trimmed buttons, the
        // centering offset is removed but x stays at least w - 1. With button width 100, text
        // width 60, x 20 and w 8, the offset is 20 and x becomes max(7, 0) = 7. Half of insetX
        // plus extraWidth is then added: style 2 gives (-4 + 4) / 2 = 0, and styles 1, 3 and 4
        // give 2.
        int xOffset = getInsetX(button);
        int w = getTrimmedWidth(button);
        if (w > 0) {
            int textWidth = text.width;
            int textOffset = Math.max(0, (button.getWidth() - textWidth) / 2);
            text.x = Math.max(w - 1, text.x - textOffset);
        }
        xOffset += getExtraWidth(button);
        text.x += xOffset / 2;
        super.paintText(g, button, text, titleText);
    }

    /**
     * Paints button's outline
     * @param g - {@link Graphics} object
     * @param c - {@link JComponent} that represents the button
     */
    protected void paintOutline(Graphics g, JComponent c) {
        // Fills the rounded shape with the outline color, clipped to the button so the edge-style
        // overhang is cut off, then restores the caller's clip. The graphics must have a clip,
        // because getClipBounds returns null without one.
        Rectangle bounds = g.getClipBounds();
        g.setColor(getOutlineColor());
        g.setClip(bounds.intersection(new Rectangle(0, 0, c.getWidth(), c.getHeight())));
        paintRoundedEdges(g,
                getInsetX(c), 0,
                c.getWidth() + getExtraWidth(c),
                c.getHeight(),
                getArcLength(c),
                getEdgeStyle(c),
                isPrinting(c));
        g.setClip(bounds);
    }

    /**
     * Gets outline {@link Color}
     * @return outline {@link Color}
     */
    protected Color getOutlineColor() {
        return ButtonTheme.getTheme().getClipOutline();
    }

    /**
     * Paints rounded edges (corners)
     * @param g - {@link Graphics} object
     * @param xOffset - X location
     * @param yOffset - Y location
     * @param width   - width
     * @param height  - height
     * @param len     - length of a side of a bounding square placed inside each corner of the rectangle
     * @param edgeStyle - 0 rounds every corner, 1 to 4 flatten the top, left, bottom or right side
     * @param printing  - {@code true} if printing, {@code false} otherwise
     */
    protected void paintRoundedEdges(
            Graphics g, int xOffset, int yOffset, int width, int height, int len, int edgeStyle, boolean printing) {
        // Fills the rounded rectangle first. Then, for styles 1 to 4 with a positive arc, it
        // squares off one side by copying pixels already on the surface. It copies (len + 1) / 2 +
        // 1 columns or rows one step outward, working from the inside out to the edge. For
        // example, len 12 gives 6, so i runs from 6 down to 0: seven copies.
        RoundedPainter.fillRoundRect(g, xOffset, yOffset, width, height, len);
        // When printing, or when a subclass returns true from shouldSkipPainting, all corners stay
        // rounded.
        if (shouldSkipPainting() || printing) {
            return;
        }
        if (len <= 0) {
            return;
        }
        if (edgeStyle == 0) {
            return;
        }
        len = (len + 1) / 2;
        for (int i = len; i >= 0; i--) {
            if (edgeStyle == 4) {
                // Style 4 copies the column at width - i - 1 one pixel right, filling the right
                // corners from the interior. Style 2 copies leftward, style 3 downward and style 1
                // upward in the same way.
                g.copyArea(width - i - 1, yOffset, 1, height, 1, 0);
            } else if (edgeStyle == 2) {
                g.copyArea(i + 1, yOffset, 1, height, -1, 0);
            } else if (edgeStyle == 3) {
                g.copyArea(xOffset, height - i - 1, width, 1, 0, 1);
            } else if (edgeStyle == 1) {
                g.copyArea(xOffset, i + 1, width, 1, 0, -1);
            }
        }
    }

    /**
     * Tells if painting should be skipped
     * @return {@code true} if painting should be skipped, {@code false} otherwise
     */
    protected boolean shouldSkipPainting() {
        // Hook for subclasses. Returning true keeps every corner rounded by skipping the copyArea
        // pass.
        return false;
    }

    /**
     * Paints solid background
     * @param b     - {@link AbstractButton}
     * @param g2d   - {@link Graphics2D} object
     * @param bgCol - background {@link Color}
     */
    protected void paintSolidBackground(AbstractButton b, Graphics2D g2d, Color bgCol) {
        int x, w;
        Shape start;

        // Fills the shape in bgCol, clipped to the button. It then overlays a gradient from
        // getBorderColor to getPressedColor along the shorter side. For an 80 by 24 button, the
        // gradient runs vertically from y 0 to 15 and is clipped to the top 15 rows.
        g2d.setColor(bgCol);
        x = getInsetX(b);
        w = b.getWidth() + getExtraWidth(b);
        Rectangle bounds = g2d.getClipBounds();
        g2d.setClip(bounds.intersection(new Rectangle(0, 0, b.getWidth(), b.getHeight())));
        paintRoundedEdges(g2d, x, 0, w, b.getHeight(), getArcLength(b), getEdgeStyle(b), isPrinting(b));
        g2d.setClip(bounds);

        if (isGradientEnabled()) {
            Color top, bottom;
            top = getBorderColor(b);
            bottom = getPressedColor(b);
            start = g2d.getClip();
            if (b.getWidth() > b.getHeight()) {
                g2d.setPaint(new GradientPaint(x, 0, top, x, getArcRatio() * b.getHeight(), bottom));
                g2d.clipRect(0, 0, b.getWidth(), (int) (getArcRatio() * b.getHeight()));
                paintRoundedEdges(g2d, x, 0, w, b.getHeight(), getArcLength(b), getEdgeStyle(b), isPrinting(b));
            } else {
                g2d.setPaint(new GradientPaint(x, 0, top, getArcRatio() * b.getWidth(), 0, bottom));
                g2d.clipRect(0, 0, (int) (getArcRatio() * b.getWidth()), b.getHeight());
                paintRoundedEdges(g2d, x, 0, w, b.getHeight(), getArcLength(b), getEdgeStyle(b), isPrinting(b));
            }
            g2d.setClip(start);
        }
        // The focus-colored outline uses the same geometry and arc as the fill and the stroke
        // currently set on g2d.
        if (shouldPaintOutline(b)) {
            g2d.setColor(getFocusColor());
            g2d.clipRect(0, 0, b.getWidth(), b.getHeight());
            RoundedPainter.drawRoundedRect(g2d, x, 0, w, b.getHeight(), getArcLength(b));
        }
    }

    /**
     * Tells if gradient is enabled
     * @return {@code true} if gradient is enabled, {@code false} otherwise
     */
    protected boolean isGradientEnabled() {
        // Hook for subclasses. Returning false leaves only the plain bgCol fill.
        return true;
    }

    /**
     * Paints gradient background
     * @param b       - {@link AbstractButton}
     * @param g2d     - {@link Graphics2D} object
     * @param bgCol   - background {@link Color}
     * @param top     - top {@link Color}
     * @param bottom  - bottom {@link Color}
     * @param height  - height
     */
    protected void paintGradientBackground(AbstractButton b, Graphics2D g2d, Color bgCol, Color top, Color bottom, int height) {
        Shape start;
        int x, w;

        // Fills the shape to the given height in bgCol. It then paints a gradient across the left
        // 62.5% of the width. The gradient runs along x, so top is the left color and bottom the
        // right color.
        g2d.setColor(bgCol);
        int edgeStyle = getEdgeStyle(b);
        x = getInsetX(b);
        w = b.getWidth() + getExtraWidth(b);
        Rectangle bounds = g2d.getClipBounds();
        g2d.setClip(bounds.intersection(new Rectangle(0, 0, b.getWidth(), height)));
        paintRoundedEdges(g2d, x, 0, w, height, getArcLength(b), edgeStyle, isPrinting(b));
        g2d.setClip(bounds);

        start = g2d.getClip();
        g2d.setPaint(new GradientPaint(x, 0, top, getArcRatio() * b.getWidth(), 0, bottom));
        g2d.clipRect(0, 0, (int) (getArcRatio() * b.getWidth()), height);
        paintRoundedEdges(g2d, x, 0, w, height, getArcLength(b), edgeStyle, isPrinting(b));
        g2d.setClip(start);
    }

    /**
     * Paints gradient background at the given Y location
     * @param b      - {@link AbstractButton}
     * @param g2d    - {@link Graphics2D} object
     * @param bgCol  - background {@link Color}
     * @param top    - top {@link Color}
     * @param bottom - bottom {@link Color}
     * @param y      - Y location
     */
    protected void paintVerticalGradient(AbstractButton b, Graphics2D g2d, Color bgCol, Color top, Color bottom, int y) {
        Shape start;
        int x, w, h;

        // Works like paintGradientBackground at full height, but moves the shape down by y. The
        // clips stay anchored at 0, so for a positive y the bottom y rows of the shape are cut
        // off. The gradient again runs along x.
        g2d.setColor(bgCol);
        int edgeStyle = getEdgeStyle(b);
        x = getInsetX(b);
        w = b.getWidth() + getExtraWidth(b);
        h = b.getHeight();
        Rectangle bounds = g2d.getClipBounds();
        g2d.setClip(bounds.intersection(new Rectangle(0, 0, b.getWidth(), h)));
        paintRoundedEdges(g2d, x, y, w, h, getArcLength(b), edgeStyle, isPrinting(b));
        g2d.setClip(bounds);

        start = g2d.getClip();
        g2d.setPaint(new GradientPaint(x, 0, top, getArcRatio() * b.getWidth(), 0, bottom));
        g2d.clipRect(0, 0, (int) (getArcRatio() * b.getWidth()), h);
        paintRoundedEdges(g2d, x, y, w, h, getArcLength(b), edgeStyle, isPrinting(b));
        g2d.setClip(start);
    }

    /**
     * Paints the background in two halves with gradients from the given {@link Color}s
     * @param b         - {@link AbstractButton}
     * @param g2d       - {@link Graphics2D} object
     * @param gradients - {@link Color}s
     */
    protected void paintSplitGradient(AbstractButton b, Graphics2D g2d, Color[] gradients) {
        int yOffset;
        int x;
        int w;
        Shape start;
        int h;
        // Uses colors 0 and 1 normally, and 2 and 3 on a non-placeholder rollover. The first pass
        // paints the whole shape under the original clip, with a gradient from the first color at
        // the top to the second at mid-height. The second pass repaints only below mid-height,
        // back to the first color at the bottom. For h = 31, h * 1/2 evaluates as 31 / 2 = 15.
        int colorIndex = b.getModel().isRollover() && !isPlaceholder(b) ? 2 : 0;
        yOffset = 0;
        x = getInsetX(b);
        w = b.getWidth() + getExtraWidth(b);
        start = g2d.getClip();
        h = b.getHeight();
        g2d.setColor(gradients[colorIndex]);
        g2d.setPaint(new GradientPaint(x, 0, gradients[colorIndex], x, yOffset + h * 1/2, gradients[1 + colorIndex]));
        g2d.clipRect(0, 0, b.getWidth(), yOffset + h * 1/2);
        g2d.setClip(start);
        paintRoundedEdges(g2d, x, yOffset, w, h, getArcLength(b), getEdgeStyle(b), isPrinting(b));
        g2d.setColor(gradients[1 + colorIndex]);
        g2d.setPaint(new GradientPaint(x, yOffset + h * 1/2, gradients[1 + colorIndex], x, h, gradients[colorIndex]));
        g2d.clipRect(0, yOffset + h * 1/2, b.getWidth(), h);
        paintRoundedEdges(g2d, x, yOffset, w, h, getArcLength(b), getEdgeStyle(b), isPrinting(b));
        g2d.setClip(start);
        // The outline is drawn only when shouldPaintOutline allows it, using the focus color and
        // the full button height.
        if (!shouldPaintOutline(b)) {
            return;
        }
        g2d.setColor(getFocusColor());
        RoundedPainter.drawRoundedRect(g2d, x, 0, w, b.getHeight(), getArcLength(b));
    }

    /**
     * Paints pressed state
     * @param g2d - {@link Graphics2D} object
     * @param b - {@link AbstractButton}
     */
    protected void paintPressedState(Graphics2D g2d, AbstractButton b) {
        // Paints the overlay first, then the border on top of it.
        paintButtonPressed(g2d, b);
        paintPressedBorder(g2d, b);
    }

    /**
     * Paints pressed border
     * @param g2d - {@link Graphics2D} object
     * @param b - {@link AbstractButton}
     */
    protected void paintPressedBorder(Graphics2D g2d, AbstractButton b) {
        // The border gradient runs from dark gray at the top to gray at the bottom. The 2 px
        // stroke stays set on g2d afterwards.
        int w, h, x;
        w = b.getWidth() + getExtraWidth(b);
        h = b.getHeight();
        x = getInsetX(b);
        g2d.setPaint(new GradientPaint(x, 0, Color.DARK_GRAY, x, h, Color.GRAY));
        g2d.setStroke(new BasicStroke(2.0f));
        RoundedPainter.drawRoundedRect(g2d, x, 0, w, h, getArcLength(b));
    }

    /**
     * Tells if background should be painted
     * @param c - button {@link JComponent}
     * @return {@code true} if background should be painted, {@code false} otherwise
     */
    protected boolean shouldPaintBackground(JComponent c) {
        return true;
    }

    /**
     * Gets focus {@link Color}
     * @return focus {@link Color}
     */
    protected Color getFocusColor() {
        return ButtonTheme.getTheme().getFocusColor();
    }

    /**
     * Tells if outline should be painted
     * @param c - button {@link JComponent}
     * @return {@code true} if outline should be painted, {@code false} otherwise
     */
    protected boolean shouldPaintOutline(JComponent c) {
        // The outline is shown when Button.renderButtonOutline is true or the background luminance
        // is above 230. In either case, Button.suppressButtonOutline must not be Boolean.TRUE. A
        // missing or non-Boolean UIManager value reads as false.
        boolean showFocus = UIManager.getBoolean("Button.renderButtonOutline");
        if (!showFocus && ColorUtils.luminance(c.getBackground()) <= 230) {
            return false;
        }
        return !Boolean.TRUE.equals(c.getClientProperty("Button.suppressButtonOutline"));
    }

    public static boolean isFlatButton(AbstractButton button) {
        // && binds tighter than ||, so each instanceof test guards its own cast.
        return button instanceof FlatButton && ((FlatButton) button).isFlat()
                || button instanceof ToggleButton && ((ToggleButton) button).isSelected();
    }

    /**
     * Paints pressed button
     * @param g - {@link Graphics} class
     * @param b - {@link AbstractButton}
     */
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
        int delta, h;
        int xOffset, w;
        Color[] gradients;
        // Returns without painting in four cases: the selected ToolBar button inside a MainWindow
        // whose options report disabled, placeholders, buttons with contentAreaFilled off, and any
        // FlatButton or ToggleButton.
        Window mainWindow = AppUtils.getOwnerWindow(b);

        if (isToolbarSelectedButton(b) && mainWindow instanceof MainWindow
                && !((MainWindow) mainWindow).getSettings().getOptions().isEnabled()) {
            return;
        }
        if (isPlaceholder(b)) {
            return;
        }
        if (!b.isContentAreaFilled()) {
            return;
        }
        if (b instanceof FlatButton || b instanceof ToggleButton) {
            return;
        }
        // delta moves the overlay 1 px right and makes it 1 px narrower and 1 px shorter.
        delta = 1;
        w = b.getWidth() + getExtraWidth(b);
        h = b.getHeight();
        xOffset = getInsetX(b);
        gradients = getGradientColors(b);

        Rectangle bounds = g.getClipBounds();
        if (gradients != null) {
            // Gradient buttons use colors 4 and 5 at alpha 90 on a diagonal from (xOffset, 0) to
            // (w, h). The top half runs from 4 to 5 and the bottom half the reverse, each clipped
            // to its half; for h = 30 the split is at row 15.
            Paint gradient = new GradientPaint(xOffset, 0, ColorUtils.withAlpha(gradients[4], 90), w, h, ColorUtils.withAlpha(gradients[5], 90));
            ((Graphics2D) g).setPaint(gradient);
            g.setClip(bounds.intersection(new Rectangle(0, 0, b.getWidth(), b.getHeight() / 2)));
            paintRoundedEdges(g,
                    xOffset + delta, 0,
                    w - delta,
                    h - delta,
                    getArcLength(b),
                    getEdgeStyle(b),
                    isPrinting(b));
            g.setClip(bounds);

            gradient = new GradientPaint(xOffset, 0, ColorUtils.withAlpha(gradients[5], 90), w, h, ColorUtils.withAlpha(gradients[4], 90));
            ((Graphics2D) g).setPaint(gradient);
            g.setClip(bounds.intersection(new Rectangle(0, b.getHeight() / 2, b.getWidth(), b.getHeight())));
            paintRoundedEdges(g,
                    xOffset + delta, 0,
                    w - delta, h - delta,
                    getArcLength(b),
                    getEdgeStyle(b),
                    isPrinting(b));
            g.setClip(bounds);

        } else {
            // Other buttons derive the pair from their background. Dark ones take the 0.7
            // brightness adjustment and its brighter() variant. Light ones take a 0.9 scale, then
            // a further 0.5 scale of that result. Both colors are used at alpha 90.
            Color top = b.getBackground();
            Color bottom0;

            if (isDarkColor(top)) {
                top = adjustBrightness(top, 0.7f);
                bottom0 = top.brighter();

            } else {
                top = ColorUtils.scale(top, 0.9f);
                bottom0 = ColorUtils.scale(top, 0.5f);
            }
            Paint gradient = new GradientPaint(xOffset, 0, ColorUtils.withAlpha(top, 90), w, h, ColorUtils.withAlpha(bottom0, 90));
            ((Graphics2D) g).setPaint(gradient);
            g.setClip(bounds.intersection(new Rectangle(0, 0, b.getWidth(), b.getHeight())));
            paintRoundedEdges(g,
                    delta + xOffset, 0,
                    w - delta, h - delta,
                    getArcLength(b),
                    getEdgeStyle(b),
                    isPrinting(b));
        }
        g.setClip(bounds);

        // Default JButtons also get a 3 px ring, inset by delta and 2 px smaller in each dimension
        // than the widened shape.
        if (!(b instanceof JButton) || !((JButton) b).isDefaultButton()) {
            return;
        }
        g.setColor(ButtonTheme.getTheme().getDefaultBorder());
        ((Graphics2D) g).setStroke(new BasicStroke(3.0f));
        RoundedPainter.drawRoundedRect(g, xOffset + delta, delta, w - 2, h - 2, getArcLength(b));
    }

    protected boolean isToolbarSelectedButton(AbstractButton button) {
        // Finds the nearest ToolBar ancestor and compares its selected button by identity.
        ToolBar toolBar = (ToolBar) SwingUtilities.getAncestorOfClass(ToolBar.class, button);
        return toolBar != null && toolBar.getSelectedButton() == button;
    }

    /**
     * Paints rounded rectangle with fill-in {@link Paint} or {@link Color}
     * @param g2 - {@link Graphics2D} object
     * @param b  - {@link AbstractButton}
     */
    protected void paintButtonFill(Graphics2D g2, AbstractButton b) {
        int w, h, x;
        boolean raised;

        if (b.isContentAreaFilled()) {
            // Works on a copy of the graphics that is disposed at the end, so the paint, stroke
            // and clip changes here do not carry over to update.
            g2 = (Graphics2D) g2.create();
            w = b.getWidth() + getExtraWidth(b);
            h = b.getHeight();
            x = getInsetX(b);
            raised = b instanceof FlatButton && ((FlatButton) b).isRaised();
            boolean placeholder = isPlaceholder(b);
            // Raised FlatButtons use a gradient of their own background: brighter to normal over
            // the full height on rollover, otherwise a white mix to the background over the top
            // half. Because GradientPaint is acyclic by default, the rest of the shape keeps the
            // end color. Other buttons use the theme gradient, or the plain theme bottom color on
            // a non-placeholder rollover.
            if (raised) {
                Color bgd = b.getBackground();
                if (b.getModel().isRollover() && !placeholder) {
                    g2.setPaint(new GradientPaint(x, 0, bgd.brighter(), x, h, bgd));

                } else {
                    g2.setPaint(new GradientPaint(x, 0, ColorUtils.mix(bgd, Color.WHITE), x, h/2, bgd));
                }

            } else if (!b.getModel().isRollover() || placeholder) {
                g2.setPaint(new GradientPaint(x, 0, ButtonTheme.getTheme().getGradientTop(), x, h, ButtonTheme.getTheme().getGradientBottom()));

            } else {
                g2.setColor(ButtonTheme.getTheme().getGradientBottom());
            }
            Rectangle bounds = g2.getClipBounds();
            g2.setClip(bounds.intersection(new Rectangle(0, 0, b.getWidth(), b.getHeight())));
            // The fill is 1 px narrower than w, and also 1 px shorter unless raised. Only
            // non-raised buttons then get a 1 px black outline at the full size.
            paintRoundedEdges(g2, x, 0, w - 1, raised ? h : h - 1, getArcLength(b), getEdgeStyle(b), isPrinting(b));
            g2.setColor(Color.BLACK);
            g2.setStroke(new BasicStroke(1.0f));
            if (!raised) {
                RoundedPainter.drawRoundedRect(g2, x, 0, w, h, getArcLength(b));
            }
            g2.setClip(bounds);
            g2.dispose();
        }
    }

    /**
     * Adjusts {@link Color}'s brightness
     * @param c     - {@link Color}
     * @param scale - scale
     * @return adjusted {@link Color}
     */
    public static Color adjustBrightness(Color c, float scale) {
        // Converts c with ColorUtils.convertColor, scales the converted value and converts back.
        return ColorUtils.convertColor(ColorUtils.scale(ColorUtils.convertColor(c), scale));
    }

    /**
     * A colour is dark when its perceived brightness is below the middle of the range.
     */
    public static boolean isDarkColor(Color c) {
        // Uses the 299/587/114 weights in integer arithmetic; null counts as not dark. Example:
        // (200, 50, 50) gives (59800 + 29350 + 5700) / 1000 = 94, so it is dark. White gives 255.
        return c != null && (c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114) / 1000 < 128;
    }

    /**
     * Tints {@link Color}
     * @param c     - {@link Color}
     * @param scale - scale
     * @return tinted {@link Color}
     */
    public static Color tintColor(Color c, float scale) {
        // Delegates directly to ColorUtils.scale with the same factor.
        return ColorUtils.scale(c, scale);
    }

    /**
     * Gets the top {@link Color} of the background gradient
     * @param button - {@link AbstractButton}
     * @return top gradient {@link Color}
     */
    protected Color getBorderColor(AbstractButton button) {
        Color _border;
        boolean placeholder;
        boolean suppressGradient;

        // Raised FlatButtons use their background on rollover and background.darker() otherwise.
        // Other buttons use the painter's rollover top on a non-placeholder rollover, else its
        // gradient top. If Button.suppressButtonGradient is Boolean.TRUE, they use its gradient
        // bottom instead, which makes both ends of the solid-background overlay equal when not
        // rolled over.
        boolean flatButton = button instanceof FlatButton && ((FlatButton) button).isRaised();
        placeholder = isPlaceholder(button);
        if (flatButton) {
            Color bgd = button.getBackground();
            if (button.getModel().isRollover() && !placeholder) {
                _border = bgd;

            } else {
                _border = bgd.darker();
            }

        } else if (button.getModel().isRollover() && !placeholder) {
            _border = RoundedPainter.ROLLOVER_TOP;

        } else {
            suppressGradient = Boolean.TRUE.equals(button.getClientProperty("Button.suppressButtonGradient"));
            _border = suppressGradient ? RoundedPainter.GRADIENT_BOTTOM : RoundedPainter.GRADIENT_TOP;
        }
        return _border;
    }

    /**
     * Gets the bottom {@link Color} of the background gradient
     * @param button - {@link AbstractButton}
     * @return bottom gradient {@link Color}
     */
    protected Color getPressedColor(AbstractButton button) {
        // The painter's rollover bottom on a non-placeholder rollover, otherwise its gradient
        // bottom. This pairs with getBorderColor as the far end of the overlay gradient.
        return button.getModel().isRollover() && !isPlaceholder(button)
                ? RoundedPainter.ROLLOVER_BOTTOM : RoundedPainter.GRADIENT_BOTTOM;
    }
}
