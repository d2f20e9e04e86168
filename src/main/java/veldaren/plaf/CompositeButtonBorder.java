/*
 * Paints a button border by handing off to one of four borders, chosen from the button model's
 * state on each repaint. getBorderInsets combines the insets of all four borders side by side, so
 * the reported space fits whichever border is painted and does not change with state.
 */
package veldaren.plaf;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

import veldaren.Toggleable;

public class CompositeButtonBorder extends AbstractBorder {
    protected Border disabledBorder;
    protected Border rolloverBorder;
    protected Border pressedBorder;
    protected Border armedBorder;

    public CompositeButtonBorder(Border disabledBorder, Border rolloverBorder, Border pressedBorder, Border armedBorder) {
        this.disabledBorder = disabledBorder;
        this.rolloverBorder = rolloverBorder;
        this.pressedBorder = pressedBorder;
        this.armedBorder = armedBorder;
    }

    @Override
    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        boolean flagOne = DisplayFlags.isFlagOne();
        // With DisplayFlags.isFlagOne() false, components that are not an AbstractButton get no
        // border painted at all.
        if (!flagOne && !(component instanceof AbstractButton)) {
            return;
        }
        AbstractButton button = (AbstractButton) component;
        ButtonModel model = button.getModel();
        // A Toggleable button counts as toggled only if its isToggled() returns true; other
        // buttons never count as toggled.
        boolean isToggled = button instanceof Toggleable;
        if (!flagOne && isToggled) {
            isToggled = ((Toggleable) button).isToggled();
        }
        // Checks run in priority order (disabled, toggled, armed, pressed, rollover), so an armed
        // and pressed button gets the armed border, and a toggled button gets the pressed border
        // even while hovered.
        if (!flagOne) {
            if (!model.isEnabled()) {
                this.disabledBorder.paintBorder(component, graphics, x, y, width, height);
                return;
            }
            if (isToggled) {
                this.pressedBorder.paintBorder(component, graphics, x, y, width, height);
                return;
            }
            if (model.isArmed()) {
                this.armedBorder.paintBorder(component, graphics, x, y, width, height);
                return;
            }
            if (model.isPressed()) {
                this.pressedBorder.paintBorder(component, graphics, x, y, width, height);
                return;
            }
            if (model.isRollover()) {
                this.rolloverBorder.paintBorder(component, graphics, x, y, width, height);
                return;
            }
            // The disabled border also serves as the plain border for an enabled button in no
            // other state.
            this.disabledBorder.paintBorder(component, graphics, x, y, width, height);
            return;
        }
        // With the flag on, the state checks are skipped: an enabled model gets the rollover
        // border, and the disabled border is then painted twice over it in every case.
        if (model.isEnabled()) {
            this.rolloverBorder.paintBorder(component, graphics, x, y, width, height);
        }
        this.disabledBorder.paintBorder(component, graphics, x, y, width, height);
        this.disabledBorder.paintBorder(component, graphics, x, y, width, height);
    }

    /**
     * Fills the given insets in place with the largest value among the four borders for each side;
     * for example, top insets of 2, 3, 1 and 0 give a top of 3.
     */
    @Override
    public Insets getBorderInsets(Component component, Insets insets) {
        Insets armedInsets = this.armedBorder.getBorderInsets(component);
        Insets pressedInsets = this.pressedBorder.getBorderInsets(component);
        Insets rolloverInsets = this.rolloverBorder.getBorderInsets(component);
        Insets disabledInsets = this.disabledBorder.getBorderInsets(component);
        insets.top = Math.max(Math.max(armedInsets.top, pressedInsets.top), Math.max(rolloverInsets.top, disabledInsets.top));
        insets.left = Math.max(Math.max(armedInsets.left, pressedInsets.left), Math.max(rolloverInsets.left, disabledInsets.left));
        insets.bottom = Math.max(Math.max(armedInsets.bottom, pressedInsets.bottom), Math.max(rolloverInsets.bottom, disabledInsets.bottom));
        insets.right = Math.max(Math.max(armedInsets.right, pressedInsets.right), Math.max(rolloverInsets.right, disabledInsets.right));
        return insets;
    }

    /**
     * Allocates fresh insets, so callers of this form never share an instance.
     */
    @Override
    public Insets getBorderInsets(Component component) {
        return getBorderInsets(component, new Insets(0, 0, 0, 0));
    }
}
