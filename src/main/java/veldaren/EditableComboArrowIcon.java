package veldaren;

import java.awt.Component;
import java.awt.Graphics;

/**
 * EditableComboArrowIcon takes its background color from the combo UI's
 * color source each time it is painted.
 */
@SuppressWarnings("serial")
class EditableComboArrowIcon extends ResizableArrowIcon {
    final BladeEditableComboUI ui;
    
    EditableComboArrowIcon(BladeEditableComboUI ui) {
        this.ui = ui;
    }

    /** Sets the background color from the combo UI's color source. */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Set on every paint, so it always follows the colour source's current value, including
        // null.
        setBackgroundColor(BladeEditableComboUI.getColorSource(ui).getColor());
        super.paintIcon(c, g, x, y);
    }
}
