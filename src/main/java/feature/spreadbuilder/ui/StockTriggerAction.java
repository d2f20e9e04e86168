/*
 * A Swing action that, when fired, sends the STOCK trigger to the panel's builder, which passes it
 * on to the handler that adds the stock leg.
 */
package feature.spreadbuilder.ui;

import feature.spreadbuilder.SpreadBuilder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The builder's hotkey that adds the underlying stock to the spread. */
class StockTriggerAction extends AbstractAction {
    private final SpreadBuilderPanel m_panel;

    StockTriggerAction(SpreadBuilderPanel panel, String name) {
        super(name);
        m_panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        m_panel.getBuilder().trigger(SpreadBuilder.Trigger.STOCK);
    }
}
