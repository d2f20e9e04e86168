/*
 * Paints a non-opaque Swing panel as a button: a gradient-filled circle on the left with a plus or
 * minus symbol, an arrow-shaped shade strip on the right, and a JLabel's text drawn by hand
 * between them. Both size queries derive the whole layout from the label's size in the panel's
 * font. Hovered, armed and pressed flags live on the instance. Every paint reads them to pick one
 * of three gradient variants. Package-level static accessors let other classes in the package set
 * hovered and armed and read the action. Painting saves the Graphics2D clip, paint, stroke and
 * antialiasing hint it changes, then puts them back.
 */
package veldaren.plaf.buttons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseListener;
import java.awt.geom.Path2D;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;

import veldaren.plaf.ColorRegistry;

import jutils.AppUtils;

public class RoundLabelButton extends JPanel {

    private static final int STATE_NORMAL = 1;
    private static final int STATE_HOVER = 2;
    private static final int STATE_PRESSED = 3;

    /**
     * Fraction of the button height used as the width of the arrow-shaped shade; for a height of
     * 18 it gives (int) (0.2 * 18) = 3 pixels.
     */
    private static final double SHADE_RATIO = 0.2;

    /**
     * Colors are looked up once, at class initialisation, and held in static finals shared by
     * every instance.
     */
    private static final Color BORDER_TOP_COLOR = ColorRegistry.getColor("MosaicUIColors.portfolio.btnTopBorder");
    private static final Color BORDER_BOTTOM_COLOR = ColorRegistry.getColor("MosaicUIColors.portfolio.btnBottomBorder");

    private static final Color GRADIENT_TOP_COLOR = ColorRegistry.getColor("MosaicUIColors.portfolio.btnTopGradient");
    private static final Color GRADIENT_BOTTOM_COLOR = ColorRegistry.getColor("MosaicUIColors.portfolio.btnBottomGradient");

    private static final Color TEXT_COLOR = ColorRegistry.getColor("MosaicUIColors.portfolio.btnText");

    /**
     * Only stored and handed out through getAction; nothing in this class invokes it.
     */
    private AbstractAction action;
    /**
     * The label is never added as a child component; it is used to measure text and is painted by
     * hand in paintButton.
     */
    private JLabel label;
    private boolean hovered;

    private final MouseListener mouseListener = new HoverListener(this);

    private boolean pressed = false;
    private boolean armed;

    /**
     * Only stores the flag and requests no repaint, so the symbol changes at the next paint.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public RoundLabelButton(String name) {
        this(name, null);
    }

    public RoundLabelButton(String name, AbstractAction action) {
        this.action = action;
        setOpaque(false);
        addMouseListener(mouseListener);

        label = new JLabel(name);
    }

    public void setLabelText(String name) {
        label.setText(name);
    }

    @Override
    public Dimension getPreferredSize() {
        Insets insets = getInsets();

        // The label is not a child, so it does not follow the panel's font; it must be synced by
        // hand before measuring.
        label.setFont(getFont());

        // The height is the label height plus 2, and the width is a circle of that height, 2
        // pixels, the text and the shade; a 40x16 label gives height 18 and width 18 + 2 + 40 + 3
        // = 63, before insets.
        Dimension orgDim = label.getPreferredSize();
        int btnHeight = orgDim.height + 2;
        int btnWidth = btnHeight + 2 + orgDim.width + (int) (SHADE_RATIO * btnHeight);

        return new Dimension(btnWidth + insets.left + insets.right, btnHeight + insets.top + insets.bottom);
    }

    @Override
    public Dimension getMinimumSize() {
        Insets insets = getInsets();

        label.setFont(getFont());

        // Same arithmetic as getPreferredSize, but based on the label's minimum size.
        Dimension orgDim = label.getMinimumSize();
        int btnHeight = orgDim.height + 2;
        int btnWidth = btnHeight + 2 + orgDim.width + (int) (SHADE_RATIO * btnHeight);

        return new Dimension(btnWidth + insets.left + insets.right, btnHeight + insets.top + insets.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // With setOpaque(false), the superclass fills no background, so the custom shapes are
        // drawn over whatever lies behind.
        super.paintComponent(g);

        paintButton((Graphics2D) g);
    }

    private void paintButton(Graphics2D g2) {
        int enabledFlag; LinearGradientPaint gradient;
        Shape clip = g2.getClip();
        // This value is checked against null throughout; the circle face, the shade, the symbol,
        // the text and the restoring of stroke, paint and clip happen only when it is null.
        AppUtils[] navigationDirectionArray = NavigationDirection.getAppUtils();
        Paint paint = g2.getPaint();
        Stroke stroke = g2.getStroke();
        Object aa = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(new BasicStroke(1.3f));

        Insets insets = getInsets();
        int btnHeight = getHeight() - insets.top - insets.bottom;
        int btnWidth = getWidth() - insets.left - insets.right;

        // circle diameter, made odd so the circle has a center pixel
        int length = btnHeight;
        // When it is null, an even height drops by one: btnHeight 18 gives length 17 and centerX
        // 8, while btnHeight 17 keeps length 17.
        int centerX = length % 2;

        if(navigationDirectionArray == null) {
            if (centerX == 0) {
                length--;
            }
            centerX = length / 2;
        }

        // The gradient line starts up and to the left of the centre by sqrt(length * length / 8),
        // with the integer division done first. For length 17, 289 / 8 = 36 and sqrt gives 6, so
        // startX = 8 - 6 + insets.left. The end point is only 2 pixels right and one diameter
        // down, so the gradient is almost vertical.
        float startX = (float) centerX - (float) Math.sqrt(length * length / 8) + insets.left;
        float startY = (float) (length / 2) - (float) Math.sqrt(length * length / 8) + insets.top;
        float endX = startX + 2;
        float endY = startY + length;

        // Colors are held flat before 5% and after 85% of the gradient line.
        float[] gradPositions = new float[]{
                0.05f, 0.85f
        };

        gradient = new LinearGradientPaint(
                startX, startY,
                endX, endY,
                gradPositions,
                new Color[]{ BORDER_TOP_COLOR, BORDER_BOTTOM_COLOR }
        );
        g2.setPaint(gradient);

        // This border fill covers the whole circle; the face is filled one pixel inside it,
        // leaving a 1-pixel gradient rim.
        g2.fillOval(insets.left, insets.top, length, length);

        LinearGradientPaint gradient1 = new LinearGradientPaint(
                startX, startY,
                endX, endY,
                gradPositions,
                new Color[]{ GRADIENT_TOP_COLOR, GRADIENT_BOTTOM_COLOR }
        );

        if(navigationDirectionArray == null) {
            // Hovered and disabled share the darker-bottom variant and take precedence over armed.
            if(hovered || !isEnabled()) {
                gradient1 = new LinearGradientPaint(
                        startX, startY,
                        endX, endY,
                        new float[] { 0.05f, 0.65f },                                       // points
                        new Color[] { GRADIENT_TOP_COLOR, GRADIENT_BOTTOM_COLOR.darker() }  // colors
                );
            } else if(armed) {
                gradient1 = new LinearGradientPaint(startX, startY, endX, endY,
                        new float[] { 0.25f, 0.95f },                                       // points
                        new Color[] { GRADIENT_TOP_COLOR.brighter(), GRADIENT_BOTTOM_COLOR }  // colors
                );
            }
            g2.setPaint(gradient1);
            g2.fillOval(insets.left + 1, insets.top + 1, length - 2, length - 2);
            // enabledFlag holds the content width for now, so the shade is drawn only when the
            // button is wider than the circle.
            enabledFlag = btnWidth;
        } else {
            enabledFlag = armed ? 1 : 0;
        }

        if(navigationDirectionArray == null) {
            if (enabledFlag > length) {
                float fromX;
                float fromY;
                Path2D border;
                // For btnHeight 18 the shade is 3 pixels wide.
                int shadeWidth = (int) (SHADE_RATIO * btnHeight);

                // right is the x where the shade strip starts, just past the circle's vertical
                // middle; left holds the panel's right edge inside the insets, where the arrow
                // point sits.
                int right = insets.left + (length / 2) + (int) Math.sqrt(1 * (length - 1));

                int left = getWidth() - insets.right;
                int middle = insets.top + (btnHeight / 2);
                int rightShading = insets.left + length + 1;

                int top = 2 + insets.top;
                int bottom = getHeight() - (2 + insets.bottom);

                // draw shade triangle with border
                border = new Path2D.Double();
                // The outline runs along a flat top to the shade, to a point at middle on the
                // right edge, and back along the bottom; a quadratic curve bowed toward
                // rightShading closes it, so the strip's start follows the circle.
                border.moveTo(right, top);
                border.lineTo(left - shadeWidth - 1, top);
                border.lineTo(left - 1, middle);
                border.lineTo(left - shadeWidth - 1, bottom);
                border.lineTo(right, bottom);
                border.quadTo(rightShading, middle, right, top);
                border.closePath();
                // Clipping to the outline and then filling the whole panel paints the border
                // gradient only inside the shape.
                g2.setClip(border);

                fromX = 0;
                // fromX is 0 for both ends, so this gradient is exactly vertical.
                fromY = startY;
                gradient1 = new LinearGradientPaint(
                        fromX, fromY,
                        fromX, endY,
                        gradPositions,
                        new Color[]{BORDER_TOP_COLOR, BORDER_BOTTOM_COLOR}
                );
                g2.setPaint(gradient1);
                g2.fillRect(0, 0, getWidth(), getHeight());
                g2.setClip(clip);

                g2.setStroke(new BasicStroke(0.3f));
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // Thin 0.3 strokes trace the two slanted arrow edges over the fill.
                g2.drawLine(left - shadeWidth - 1, top, left - 1, middle);
                g2.drawLine(left - shadeWidth - 1, bottom, left - 1, middle);

                // ///////////////////////////////////////////////////////////////////
                // shade inner fill
                // ///////////////////////////////////////////////////////////////////
                bottom--;
                // The inner shape is one pixel shorter at the bottom, its shade one pixel wider
                // and its point one pixel further left, so a rim of the border fill stays visible
                // around it.
                shadeWidth++;

                border = new Path2D.Double();
                border.moveTo(right, top);
                border.lineTo(left - shadeWidth - 1, top);
                border.lineTo(left - 2, middle);
                border.lineTo(left - shadeWidth - 1, bottom);
                border.lineTo(right, bottom);
                border.quadTo(rightShading, middle, right, top);
                border.closePath();
                g2.setClip(border);

                gradient1 = new LinearGradientPaint(
                        fromX, fromY,
                        fromX, endY,
                        gradPositions,
                        new Color[]{GRADIENT_TOP_COLOR, GRADIENT_BOTTOM_COLOR}
                );
                // Same state precedence as the circle face: hovered or disabled first, then armed.
                if (hovered || !isEnabled()) {
                    gradient1 = new LinearGradientPaint(
                            fromX, fromY,
                            fromX, endY,
                            new float[]{0.05f, 0.65f},
                            new Color[]{GRADIENT_TOP_COLOR, GRADIENT_BOTTOM_COLOR.darker()}
                    );
                } else if (armed) {
                    gradient1 = new LinearGradientPaint(fromX, fromY, fromX, endY,
                            new float[]{0.25f, 0.95f},
                            new Color[]{GRADIENT_TOP_COLOR.brighter(), GRADIENT_BOTTOM_COLOR}
                    );
                }
                g2.setPaint(gradient1);
                g2.fillRect(0, 0, getWidth(), getHeight());
                g2.setClip(clip);

                // draw shadow border
                g2.setStroke(new BasicStroke(0.3f));
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.drawLine(left - shadeWidth - 1, top, left - 2, middle);
                g2.drawLine(left - shadeWidth - 1, bottom, left - 2, middle);
            }

            g2.setClip(clip);

            // draw symbol
            paintSymbol(g2);
            // Restores the caller's antialiasing hint; stroke, paint and clip are restored after
            // the text.
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);

            // From here, enabledFlag is the shade width, kept free to the right of the text.
            enabledFlag = (int) (SHADE_RATIO * btnHeight);
        }

        // draw text
        // text width with shade width
        int shadeWidth2 = enabledFlag;

        int fontHeight = btnHeight - 4;
        // For width 63, length 17 and shade 3, this leaves 43 pixels for the text.
        int textWidth = btnWidth - length - shadeWidth2;

        if(navigationDirectionArray == null) {
            if (textWidth > 0 && fontHeight > 0) {
                // The label belongs to no layout, so it needs explicit bounds before it paints;
                // its origin is 0,0 because the graphics are translated to the text position.
                label.setBounds(0, 0, textWidth, fontHeight);

                // Text starts one pixel inside the circle's right edge.
                int tx = length + insets.left - 1;
                int ty = insets.top + 1;

                int ascent = g2.getFontMetrics(label.getFont()).getAscent();
                int top1 = 2 + insets.top;
                int botton = getHeight() - (2 + insets.bottom);
                // keep the text baseline inside the button
                if(ty < top1) {
                    ty = top1;
                }
                // ty starts at insets.top + 1, which is always below top1, so it is raised to
                // insets.top + 2; it is then pulled up if the ascent would pass botton.
                if(ty + ascent > botton) {
                    ty = botton - ascent;
                }
                g2.setClip(tx, ty, textWidth, fontHeight);

                // The translate is undone right after the paint, so coordinates after it stay
                // panel-relative.
                g2.translate(tx, ty);

                g2.setColor(isEnabled() ? TEXT_COLOR : TEXT_COLOR.darker());
                //for label
                label.setFont(getFont());
                // Both the graphics color and the label foreground are set, because JLabel paints
                // with its own foreground.
                label.setForeground(isEnabled() ? TEXT_COLOR : TEXT_COLOR.darker());
                label.paint(g2);

                g2.translate(-tx, -ty);
            }
            // These restores run only on the null branch.
            g2.setStroke(stroke);
            g2.setPaint(paint);
            g2.setClip(clip);
        }
    }

    private void paintSymbol(Graphics2D g2) {
        AppUtils[] navigationDirectionArray = NavigationDirection.getAppUtils();
        // The symbol uses the same enabled or darker color as the text.
        g2.setColor(isEnabled() ? TEXT_COLOR : TEXT_COLOR.darker());
        g2.setStroke(new BasicStroke(1.3f));

        Insets insets = getInsets();
        int btnHeight = getHeight() - insets.top - insets.bottom;

        // For btnHeight 18 (even), centerY ends at insets.top + 8 and centerX at insets.left + 8,
        // the centre of the 17-pixel circle; for 17, both use (17 - 1) / 2 = 8.
        int centerY = insets.top + (btnHeight - 1) / 2;
        int centerX = btnHeight % 2;
        if(navigationDirectionArray == null) {
            if (centerX == 0) {
                centerY = insets.top + btnHeight / 2 - 1;
            }
            centerX = insets.left + (btnHeight - 1) / 2;
        }

        int halfLen = btnHeight % 2;
        if(navigationDirectionArray == null) {
            if (halfLen == 0) {
                centerX = insets.left + btnHeight / 2 - 1;
            }
            halfLen = (btnHeight - 1) / 2;
        }

        // The arm length is the radius minus 6, with a floor of 3; for btnHeight 18, halfLen 8
        // gives 2, which is raised to 3.
        int symbolSize = halfLen - 6;
        boolean horizontalOnly = true;
        if(navigationDirectionArray == null) {
            if (symbolSize < 3) {
                symbolSize = 3;
            }

            g2.drawLine(centerX, centerY, centerX + symbolSize, centerY);
            g2.drawLine(centerX, centerY, centerX - symbolSize, centerY);

            // A pressed button returns before the vertical arms are drawn, which leaves a minus
            // sign.
            horizontalOnly = pressed;
        }
        if (horizontalOnly) {
            return;
        }
        // vertical stroke only when not pressed
        g2.drawLine(centerX, centerY, centerX, centerY + symbolSize);
        g2.drawLine(centerX, centerY, centerX, centerY - symbolSize);
    }

    /**
     * Returns the value it stored so callers can use it inline; no repaint is triggered.
     */
    static boolean setHovered(RoundLabelButton roundButtonView, boolean hovered) {
        roundButtonView.hovered = hovered;
        return hovered;
    }

    static boolean isHovered(RoundLabelButton roundButtonView) {
        return roundButtonView.hovered;
    }

    static AbstractAction getAction(RoundLabelButton roundButtonView) {
        return roundButtonView.action;
    }

    /**
     * Like setHovered, this only stores the flag; the next paint shows the armed gradient.
     */
    static boolean setArmed(RoundLabelButton roundButtonView, boolean armed) {
        roundButtonView.armed = armed;
        return armed;
    }
}
