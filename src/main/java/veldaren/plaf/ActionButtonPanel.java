/*
 * Non-opaque panel of one or two JButtons built straight from the given actions, so each button
 * takes its text, icon and enabled state from its action.
 */
package veldaren.plaf;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The button row at the foot of a popup: a button for its action and, when given, one for a
 * second action, on the right.
 */
public class ActionButtonPanel extends JPanel {

    public ActionButtonPanel(Action action, Action secondAction) {
        // Right-aligned flow with 5 pixels between buttons and no vertical gap. The second button
        // is added after the first, so it lands to its right.
        super(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        setOpaque(false);
        add(new JButton(action));
        if (secondAction != null) {
            add(new JButton(secondAction));
        }
    }
}
