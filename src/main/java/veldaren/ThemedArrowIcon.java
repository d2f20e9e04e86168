package veldaren;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.plaf.metal.MetalComboBoxIcon;

@SuppressWarnings("serial")
public class ThemedArrowIcon extends MetalComboBoxIcon {

    private final ColorSource colorSource;

    /**
     * Gets the icon's width.
     *
     * @return an int specifying the fixed width of the icon.
     */
    @Override
    public int getIconWidth() { return 10; }

    /**
     * Gets the icon's height.
     *
     * @return an int specifying the fixed height of the icon.
     */
    @Override
    public int getIconHeight() { return 4; }

    public ThemedArrowIcon(ColorSource colorSource) {
	super();
        this.colorSource = colorSource;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
	// The triangle is drawn at the origin, so the graphics is moved to x, y and moved back
	// afterwards.
	g.translate(x, y);

        g.setColor(colorSource.getColor());
	ArrowIcon.drawTriangle(g, getIconWidth(), getIconHeight());
	g.translate(-x, -y);
    }
}
