/*
 * A transparent panel with the title label above the content, the label drawn in the given color.
 */
package feature.mutualfundcomparison;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A titled row of a comparison window: a colored title over its content.
 */
class ComparisonRow extends JPanel {

    ComparisonRow(MutualFundComparisonPanel panel, JComponent content, String title, Color color, boolean bordered) {
        super(new BorderLayout());
        setOpaque(false);
        JLabel titleLabel = new JLabel(title);
        titleLabel.setForeground(color);
        add(titleLabel, BorderLayout.NORTH);
        add(content, BorderLayout.CENTER);
        // Bordered rows get a one-pixel line along the top edge only, in the title's color.
        if (bordered) {
            setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, color));
        }
    }
}
