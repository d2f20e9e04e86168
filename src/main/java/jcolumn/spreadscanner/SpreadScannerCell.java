/*
 * Lays out a horizontal cell panel: the extra components from left to right, then a left-aligned
 * text label whose font follows the panel's font.
 */
package jcolumn.spreadscanner;

import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

import jcolumn.CellPanel;
import jcolumn.ColumnContext;

final class SpreadScannerCell extends CellPanel {
    private JLabel label;

    private SpreadScannerCell(ColumnContext column, JComponent ... extra) {
        super(column);

        label = new JLabel("", null, JLabel.LEFT);
        label.setFont(getFont());
        label.setHorizontalTextPosition(JLabel.LEFT);

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        // Extras are added before the label, so they sit to its left on the X axis.
        for (final JComponent ex : extra) {
            add(ex);
        }

        add(label);
    }

    public void setLabelText(final String text) {
        label.setText(text);
    }

    @Override
    public void setFont(final Font font) {
        super.setFont(font);
        // setFont may run before the label field is assigned, since a superclass constructor may
        // set the font, so the label is updated only once it exists.
        if (label != null) {
            label.setFont(font);
        }
    }
}
