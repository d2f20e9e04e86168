package veldaren;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * Paints the background of the button as a gradient fading in the y direction
 * from getBackgroundColor() to the base background color.
 */
public class GradientButtonUI extends MetalButtonUI {

    /**
     * One instance is shared by every button, so this class must keep no per-button state.
     */
    private static final GradientButtonUI sharedInstance = new GradientButtonUI();
    /**
     * Read once when the class loads; a later look and feel change is not picked up.
     */
    private static Color background = UIManager.getColor("Button.background");

    public static ComponentUI createUI(JComponent c) {
        return sharedInstance;
    }

    @Override
    public void update(Graphics g, final JComponent c) {
        // UIResource colours come from the look and feel, so the normal Metal painting is kept for
        // them.
        if (getBackgroundColor(c) instanceof UIResource) {
            super.update(g, c);
            return;
        }
        Graphics2D g2 = (Graphics2D) g;

        // The gradient runs from the button colour at the bottom edge to the default background at
        // the top.
        g2.setPaint(new GradientPaint(0, c.getHeight(), getBackgroundColor(c),
                0, 0, background));
        g2.fill(new Rectangle(0, 0, c.getWidth(), c.getHeight()));

        paint(g, c);
    }

    /**
     * Get the background color for painting the gradient for this button.
     *
     * If unimplemented, this simply returns the button background, but subclasses may override this to provide custom gradients.
     *
     * @param button button to paint
     * @return a Color to paint the gradient with
     */
    protected Color getBackgroundColor(JComponent button) {
        return button.getBackground();
    }
}
