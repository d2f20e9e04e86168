/*
 * Builds a horizontal tag control from an IconButton and a TagButton side by side on a non-opaque
 * panel, and paints a rounded gradient background behind them. One PressListener is attached to
 * the panel and to the text button. Package static trigger methods route events to private
 * handlers. A press saves the text foreground and forces the icon's model armed, pressed and
 * rollover with an immediate repaint; a release restores the foreground and clears pressed and
 * armed. The rollover flag and the icon model state choose the gradient colors, and fonts from the
 * FontType keep the icon an odd square matching the text height.
 */
package veldaren.plaf.buttons;

import feature.font.FontType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import veldaren.ColoredButton;
import veldaren.layout.LayoutConstraints;
import veldaren.plaf.ThemeColors;

import jutils.AppUtils;

import trader.action.TraderAction;
import trader.common.ComponentUtils;
import trader.common.tag.ColumnTag;
import trader.common.tag.TagButton;

import twslaunch.veldaren.plaf.TextPainter;

public class TaggedButtonPanel extends JPanel {

    private static final double HALF = 0.5;

    /**
     * Built with this panel; its size is fixed in applyFont.
     */
    private final IconButton iconButton = new IconButton(this);
    private final JButton textButton;
    /**
     * Text foreground captured on press and written back on release.
     */
    private Color foreground;
    private AbstractAction action;
    /**
     * Set on mouse enter and cleared on exit; when set, the face top color comes from
     * pickBackgroundColor instead of plain brighter dark gray.
     */
    private boolean rollover;
    /**
     * Controls only the outer light-gray rim; the dark face is painted either way.
     */
    private boolean showBorder = true;
    private final FontType fontType;

    private final MouseListener mouseListener = new PressListener(this);


    public void setAction(AbstractAction action) {
        this.action = action;
    }
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }
    protected boolean isInteractive() {
        return false;
    }

    public TaggedButtonPanel(ColumnTag tag, FontType fontType) {
        this(null, tag, fontType);
    }

    public TaggedButtonPanel(TraderAction action, ColumnTag tag, FontType fontType) {
        // A null action is allowed; the two-argument constructor passes null.
        this.action = action;
        this.fontType = fontType;

        setOpaque(false);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        addMouseListener(mouseListener);
        textButton = new TagButton(tag);
        // The empty border replaces the button's default frame and pads the text 8 pixels on the
        // right; with content fill off, the panel's gradient shows through.
        textButton.setBorder(BorderFactory.createEmptyBorder(1, 0, 3, 8));
        textButton.setBackground(Color.BLACK);
        textButton.setContentAreaFilled(false);
        textButton.setFocusable(false);
        // Mouse events over the child button go to its own listeners, not the panel's, so the same
        // listener is added here too.
        textButton.addMouseListener(mouseListener);
        textButton.setHorizontalAlignment(SwingConstants.RIGHT);
        textButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        textButton.setAlignmentY(JButton.CENTER_ALIGNMENT);
        // Must run after textButton exists, since updateFont reads and resizes it.
        updateFont();
        add(iconButton);
        add(textButton);
    }

    /**
     * Rebuilds the children under TagLayout; the icon needs LayoutConstraints.CONSTRAINT, and removeAll
     * is required first or the children would be added twice.
     */
    public void applyCompactLayout() {
        removeAll();
        setLayout(new TagLayout(this, BoxLayout.X_AXIS));
        textButton.setHorizontalAlignment(SwingConstants.RIGHT);
        textButton.setHorizontalTextPosition(SwingConstants.RIGHT);
        add(iconButton, LayoutConstraints.CONSTRAINT);
        add(textButton);
    }

    public void setLabel(ColumnTag tag) {
        // The new text can change the preferred size, so sizes are refitted.
        textButton.setText(tag.getText());
        updateFont();
    }
    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
        // Each child shows its own tooltip on hover, so the text is copied to both.
        textButton.setToolTipText(text);
        iconButton.setToolTipText(text);
    }

    public void updateFont() {
        applyFont(ComponentUtils.deriveLargerFont(fontType.font(), -2));
    }
    public void applyFont(Font font) {
        textButton.setFont(font);
        iconButton.setFont(font);
        // Clearing the fixed size makes getPreferredSize recompute from the new font instead of
        // returning the height set on an earlier call.
        textButton.setPreferredSize(null);
        Dimension preferredSize = textButton.getPreferredSize();

            int height = preferredSize.height;
            if(NavigationDirection.getAppUtils() == null) {
                // odd square size keeps the icon centered
                if(height % 2 == 0) height++;
                // A text height of 20 becomes 21, and preferred, minimum and maximum are all set
                // to 21x21, so BoxLayout cannot stretch the icon.
                iconButton.setPreferredSize(new Dimension(height, height));
                iconButton.setMinimumSize(new Dimension(height, height));
                iconButton.setMaximumSize(new Dimension(height, height));
                textButton.setPreferredSize(new Dimension(textButton.getPreferredSize().width, height));
            }
        }


        /**
         * The foreground is restored before the model is cleared, and one repaint covers both.
         */
        private void onMouseRelease(MouseEvent e) {
            applyForeground();
            clearButtonState(e);
            repaint();
        }

        private void clearButtonState(MouseEvent e) {
            iconButton.getModel().setPressed(false);
            iconButton.getModel().setArmed(false);
        }

        private void applyForeground() {
            textButton.setForeground(foreground);
        }

        private void flashPressed() {
            // Saving runs first, so the color kept is the one from before the press.
            saveForeground();
            setPressedVisual();
        }

        private void setPressedVisual() {
            Dimension size = getSize();
            iconButton.getModel().setArmed(true);
            iconButton.getModel().setPressed(true);
            iconButton.getModel().setRollover(true);
            // paintImmediately draws the pressed look at once instead of waiting for a queued
            // repaint; the rectangle uses the panel's size.
            iconButton.paintImmediately(new Rectangle(0, 0, size.width, size.height));
        }

        private void saveForeground() {
            foreground = textButton.getForeground();
            textButton.repaint();
        }

        @Override
        public void setEnabled(boolean enabled) {
            // When this is null, enabling sets white text on black and disabling greys the text;
            // otherwise only the icon's foreground is greyed. The panel's own enabled flag is set
            // last in every case.
            AppUtils[] appUtils = NavigationDirection.getAppUtils();
            JButton b = iconButton;
            if(appUtils == null) {
                iconButton.setEnabled(enabled);
                if (enabled) {
                    textButton.setBackground(Color.black);
                    textButton.setForeground(Color.white);
                    if (appUtils != null) {
                        b = textButton;
                        b.setForeground(ThemeColors.disabledForeground());
                    }
                } else {
                    b = textButton;
                    b.setForeground(ThemeColors.disabledForeground());
                }
            }
            else {
                b.setForeground(ThemeColors.disabledForeground());
            }
            super.setEnabled(enabled);
        }

        private void onMouseEnter() {
            rollover = true;
            repaint();
        }

        private void onMouseExit() {
            rollover = false;
            // The model's rollover is cleared too, so the bottom gradient falls back to the
            // unpressed color.
            iconButton.getModel().setRollover(false);
            repaint();
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            paintBorderAndGradient((Graphics2D) g);
        }

        private void paintBorderAndGradient(Graphics2D g2) {
            Insets in = getInsets();
            // The painted area reaches 3 pixels left of the inset edge and is 4 pixels wider than
            // the inset content.
            int left = in.left - 3;
            int width = getWidth() - in.right - in.left + 4;
            int top = in.top + 1;
            int height = getHeight() - 1;

            // Painting is confined to the intersection of the current clip and this rectangle.
            Rectangle clipBounds = g2.getClipBounds();
            AppUtils[] appUtils = NavigationDirection.getAppUtils();
            // The clip rectangle uses left for x and top for y.
            g2.setClip(clipBounds.intersection(new Rectangle(left, top, width, height)));


            // state first holds showBorder for the outer rim and is then reused for rollover; when
            // getAppUtils() is non-null, it keeps showBorder.
            boolean state = showBorder;
            Color base;
            if(appUtils == null) {
                if(state) {
                    g2.setColor(Color.LIGHT_GRAY);
                    // The rim at left + 6 and the face at left + 7, one pixel lower and two pixels
                    // shorter, leave a 1-pixel light-gray edge around the dark face.
                    TextPainter.paintRoundRect(g2, left + 6, top, width - 6, height - 2, height - 2);
                }
                g2.setColor(Color.DARK_GRAY.darker());
                TextPainter.paintRoundRect(g2, left + 7, top + 1, width - 8, height - 4, height - 4);

                g2.setClip(clipBounds);
                state = rollover;
            }
            if(!state) {
                base = Color.DARK_GRAY.brighter();
            } else {
                base = pickBackgroundColor(iconButton);
            }
            Color top1 = base;

            // bottom gradient
            boolean rolloverState = iconButton.getModel().isRollover();
            Color bottom;
            if(appUtils == null) {
                if(rolloverState) {
                    rolloverState = iconButton.getModel().isArmed();
                }
                if(rolloverState) {
                    rolloverState = iconButton.getModel().isPressed();
                }
            }
            bottom = rolloverState ? TextPainter.PRESSED_BOTTOM_COLOR : TextPainter.BOTTOM_COLOR;

            Shape clip = g2.getClip();
            // The gradient runs from the face top to 5/8 of its height; clipRect limits the fill
            // to the top 5/8 of the panel, so the dark face painted earlier stays visible below.
            g2.setPaint(new GradientPaint(
                    left + 7, top + 1, top1,
                    left + 7, (height - 2) * 5 / 8, bottom
            ));
            g2.clipRect(0, 0, width, getHeight() * 5 / 8);
            TextPainter.paintRoundRect(g2, left + 7, top + 1, width - 8, height - 4, height - 4);
            g2.setClip(clip);
        }

        private Color pickBackgroundColor(AbstractButton source) {
            AppUtils[] navigationDirectionArray = NavigationDirection.getAppUtils();
            // A ColoredButton that reports isColored uses its own background, darkened unless it
            // is under rollover.
            boolean rollover = source instanceof ColoredButton;
            if(navigationDirectionArray == null && rollover) {
                rollover = ((ColoredButton) source).isColored();
            }

            if(navigationDirectionArray == null) {
                if(rollover) {
                    Color base = source.getBackground();
                    return source.getModel().isRollover() ? base : base.darker();
                }
                // Otherwise the pressed top color needs rollover, armed and pressed together on
                // the icon model, the same rule as the bottom color.
                rollover = iconButton.getModel().isRollover();
                if(rollover) {
                    rollover = iconButton.getModel().isArmed();
                }
                if(rollover) {
                    rollover = iconButton.getModel().isPressed();
                }
            }

            return rollover ? TextPainter.PRESSED_TOP_COLOR : TextPainter.TOP_COLOR;
        }

        /**
         * These package-level static entry points give other classes in the package access to
         * private fields and handlers without making them public.
         */
        static IconButton getIconButton(TaggedButtonPanel panel) {
            return panel.iconButton;
        }

        static void triggerPressed(TaggedButtonPanel panel) {
            panel.flashPressed();
        }

        static void triggerRelease(TaggedButtonPanel panel, MouseEvent e) {
            panel.onMouseRelease(e);
        }

        static void triggerMouseEnter(TaggedButtonPanel panel) {
            panel.onMouseEnter();
        }

        static void triggerMouseExit(TaggedButtonPanel panel) {
            panel.onMouseExit();
        }

        static MouseListener getMouseListener(TaggedButtonPanel panel) {
            return panel.mouseListener;
        }

        static AbstractAction getAction(TaggedButtonPanel panel) {
            return panel.action;
        }

    }
