/*
 * An action listener that repaints the panel's selection target each time it fires; the cast to
 * Component relies on that target being a Swing component such as the legs table.
 */
package feature.spreadbuilder.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Each second the legs table is drawn again, so the spread's quotes stay current. */
class LegsRefreshListener implements ActionListener {
    private final SpreadBuilderPanel m_panel;

    LegsRefreshListener(SpreadBuilderPanel panel) {
        m_panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ((Component) m_panel.getSelectionTarget()).repaint();
    }
}
