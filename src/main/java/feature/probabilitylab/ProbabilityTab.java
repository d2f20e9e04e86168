/*
 * Wraps a ProbabilityPanel for the given model so that it fills the tab's centre; getPanel returns
 * that panel.
 */
package feature.probabilitylab;

import feature.probabilitylab.model.ProbabilityModel;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The distribution tab of the probability lab window, holding its chart panel. */
public class ProbabilityTab extends JPanel {
    private final ProbabilityPanel m_panel;

    public ProbabilityTab(ProbabilityModel model) {
        super(new BorderLayout());
        m_panel = new ProbabilityPanel(model);
        add(m_panel, BorderLayout.CENTER);
    }

    public JComponent getPanel() {
        return m_panel;
    }
}
