/*
 * A Swing action that, when fired, sends the DELTA_NEUTRAL trigger to the panel's builder, which
 * passes it on to the trigger handler the window installed.
 */
package feature.spreadbuilder.ui;

import feature.spreadbuilder.SpreadBuilder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The builder's hotkey that makes the spread delta neutral. */
class DeltaNeutralTriggerAction extends AbstractAction {
    private final SpreadBuilderPanel m_panel;

    DeltaNeutralTriggerAction(SpreadBuilderPanel panel, String name) {
        super(name);
        m_panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_panel.getBuilder().trigger(SpreadBuilder.Trigger.DELTA_NEUTRAL);
    }
}
