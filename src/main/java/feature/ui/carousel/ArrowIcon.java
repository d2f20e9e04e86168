/*
 * Paints a chevron icon, sized by setSize, in the middle of the owning button, colored from
 * UIManager by whether the button model is enabled. paintIcon saves the color, stroke, antialias
 * hint and transform, then switches antialiasing on. It draws the three-point polyline twice with
 * a one-pixel horizontal shift, then restores the saved state.
 */
package feature.ui.carousel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.UIManager;

import jutils.AppUtils;

/**
 * Arrow icon drawn as overlapping polyline chevrons. Points left or right based on constructor flag.
 */
class ArrowIcon implements Icon {
    /**
     * Edge length of the square icon in pixels; it stays 0 until setSize is called, so the icon
     * reports 0x0.
     */
    private int size;
    private final boolean pointsRight;

    public ArrowIcon(boolean pointsRight1) {
        super();
        this.pointsRight = pointsRight1;
    }

    /**
     * Sets both the reported width and height, since the icon is square.
     */
    public void setSize(int size1) {
        this.size = size1;
    }

    @Override
    public int getIconHeight() {
        return this.size;
    }

    @Override
    public int getIconWidth() {
        return this.size;
    }

    @Override
    public void paintIcon(Component component, Graphics graphics, int x, int y) {
        Graphics2D g2d = (Graphics2D) graphics;
        // The icon must be installed on an AbstractButton, or this cast throws ClassCastException.
        ButtonModel buttonModel = ((AbstractButton) component).getModel();
        Color savedColor = graphics.getColor();
        Stroke savedStroke = g2d.getStroke();
        Object savedAntialias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        // Saved so the translate calls in the drawing loop can be undone at the end.
        AffineTransform savedTransform = g2d.getTransform();

        String[] fStrings = CarouselPanel.strings();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Use theme color based on enabled state
        graphics.setColor(buttonModel.isEnabled()
                ? UIManager.getColor("MosaicUIColors.bot.carousel.selector.background")
                : UIManager.getColor("MosaicUIColors.bot.carousel.selector.disabledBackground"));

        int[] xPoints = new int[3];
        int[] yPoints = new int[3];
        Rectangle bounds = component.getBounds();
        // Centers a size-by-size box in the component's own width and height, not at the x and y
        // arguments; e.g. width 40 and size 12 give originX 20 - 6 = 14.
        int originX = bounds.width / 2 - this.size / 2;
        int originY = bounds.height / 2 - this.size / 2;

        int direction = this.pointsRight ? 1 : 0;
        int dx;
        chooseDirection: {
            if (fStrings == null) {
                if (direction != 0) {
                    // Chevron pointing right
                    xPoints[0] = originX + this.size / 3;
                    yPoints[0] = originY + this.size * 5 / 6;
                    xPoints[1] = originX + this.size * 2 / 3;
                    yPoints[1] = originY + this.size / 2;
                    xPoints[2] = originX + this.size / 3;
                    yPoints[2] = originY + this.size / 6;
                    dx = 1;
                    if (fStrings == null) {
                        break chooseDirection;
                    }
                    AppUtils.process("XoEycb");
                }
                // Chevron pointing left
                xPoints[0] = originX + this.size * 2 / 3;
                yPoints[0] = originY + this.size / 6;
                xPoints[1] = originX + this.size / 3;
                yPoints[1] = originY + this.size / 2;
                xPoints[2] = originX + this.size * 2 / 3;
                yPoints[2] = originY + this.size * 5 / 6;
                direction = -1;
            }
            dx = direction;
        }

        // Draw two overlapping polylines (chevrons)
        int chevronCount = 2;
        int drawn = 0;
        // Each pass draws the polyline and then translates by dx, so the second stroke lands one
        // pixel toward the point and thickens the chevron.
        while (drawn < chevronCount) {
            graphics.drawPolyline(xPoints, yPoints, xPoints.length);
            graphics.translate(dx, 0);
            drawn++;
            if (fStrings != null) {
                return;
            }
        }

        // Restoring the transform also undoes both translate calls, so later painting with this
        // Graphics starts from the original origin.
        g2d.setTransform(savedTransform);
        g2d.setStroke(savedStroke);
        graphics.setColor(savedColor);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, savedAntialias);
    }
}
