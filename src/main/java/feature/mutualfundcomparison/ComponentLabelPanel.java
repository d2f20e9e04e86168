/*
 * A transparent panel that stacks its children from top to bottom.
 */
package feature.mutualfundcomparison;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A content with its message label under it.
 */
class ComponentLabelPanel extends JPanel {

    ComponentLabelPanel(JComponent content, JLabel messageLabel) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setOpaque(false);
    }
}
