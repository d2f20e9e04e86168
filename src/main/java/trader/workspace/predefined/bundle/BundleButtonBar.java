/*
 * Right-aligned panel that makes one button per action, in the given order, and remembers each
 * button by its action.
 */
package trader.workspace.predefined.bundle;

import java.awt.FlowLayout;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/** The row of buttons at the foot of a bundle dialog, one an action. */
public class BundleButtonBar extends JPanel
{
    /**
     * Keyed by identity, so two equal but distinct actions each keep their own button. An action
     * passed twice keeps only its last button in the map.
     */
    private final Map<Action, JButton> m_buttons = new IdentityHashMap<>();

    public BundleButtonBar(Action... actions)
    {
        super(new FlowLayout(FlowLayout.RIGHT));
        for (Action action : actions) {
            JButton button = new JButton(action);
            m_buttons.put(action, button);
            add(button);
        }
    }

    /** The button of the action; null when the bar has none. */
    public JButton getButton(Action action)
    {
        return m_buttons.get(action);
    }
}
