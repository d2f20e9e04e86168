/*
 * Keeps the parent's rounded button painting but makes the border transparent until the pointer
 * hovers. For themed components that ask for left alignment, it moves text and icons to a fixed x
 * of 10. Each paint call reads DisplayFlags and the component's settings again, so alignment
 * changes show on the next repaint.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * UI for {@link FlatButton}, enhances the {@link JtsRoundedButtonUI} with hiding
 * the default border until the button is rollover'ed (hovered).
 */
public class FlatButton$FlatButtonUI extends JtsRoundedButtonUI {
    public static final FlatButton$FlatButtonUI INSTANCE =
            new FlatButton$FlatButtonUI();

    /**
     * special case - hide the border when the button is not rollover'ed
     */
    @Override
    protected Color getBorderColor(AbstractButton button) {
        // Fully transparent white (alpha 0) hides the border without changing the paint path. Once
        // the model reports rollover, the parent's color is used again.
        return button.getModel().isRollover()
                ? super.getBorderColor(button)
                : new Color(255, 255, 255, 0);
    }

    @Override
    public void update(Graphics graphics, JComponent component) {
        super.update(graphics, component);
    }

    @Override
    protected void paintText(
            Graphics graphics,
            JComponent component,
            Rectangle r,
            String text) {
        // Unless bypassed, non-themed components and themed ones that are not left-aligned get the
        // parent's normal painting. Left-aligned text keeps y, width and height and moves only x,
        // e.g. r = (35, 4, 60, 16) becomes (10, 4, 60, 16).
        boolean flag = DisplayFlags.isBypassed();
        boolean flag1 = component instanceof ThemedComponent;
        if(!flag)
        {
            if(!flag1)
            {
                super.paintText(graphics, component, r, text);
                return;
            }
            flag1 = ((ThemedComponent)component).isLeftAligned();
        }
        if(flag1)
        {
            super.paintText(graphics, component, new Rectangle(10, r.y, r.width, r.height), text);
            if(!flag)
                return;
        }
        super.paintText(graphics, component, r, text);
    }

    protected void paintIcon(
            Graphics graphics,
            JComponent component,
            Rectangle r) {
        // Uses the same test as paintText with one extra step. A left-aligned themed component
        // that reports a centered icon keeps the normal rectangle, and only an uncentered icon
        // moves to x = 10.
        boolean flag = DisplayFlags.isBypassed();
        boolean flag1 = component instanceof ThemedComponent;
        if(!flag)
        {
            if(!flag1)
            {
                super.paintIcon(graphics, component, r);
                return;
            }
            flag1 = ((ThemedComponent)component).isLeftAligned();
        }
        if(!flag)
        {
            if(!flag1)
            {
                super.paintIcon(graphics, component, r);
                return;
            }
            flag1 = ((ThemedComponent)component).hasCenteredIcon();
        }
        if(!flag1)
        {
            super.paintIcon(graphics, component, new Rectangle(10, r.y, r.width, r.height));
            if(!flag)
                return;
        }
        super.paintIcon(graphics, component, r);
    }
}
