/*
 * Draws the model's distribution as bars, and repaints whenever the distribution or the enabled
 * setting changes.
 */
package feature.probabilitylab;

import feature.probabilitylab.model.ProbabilityModel;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/** The probability lab's chart: the model's distribution drawn as bars. */
public class ProbabilityPanel extends JPanel {
    private final ProbabilityModel m_model;

    public ProbabilityPanel(ProbabilityModel model) {
        m_model = model;
        m_model.addListener(this::repaint);
        m_model.getSettings().addListener(this::repaint);
    }

    public ProbabilityModel getModel() {
        return m_model;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        double[] distribution = m_model.getDistribution();
        // Draws only the background for an empty distribution or when the model is switched off.
        if (distribution.length == 0 || !m_model.getSettings().isEnabled()) {
            return;
        }
        double max = 0;
        for (double p : distribution) {
            max = Math.max(max, p);
        }
        // Each bar gets an integer width: 100 pixels over 3 buckets gives 33, drawn 32 wide to
        // leave a gap.
        int width = getWidth() / distribution.length;
        g.setColor(Color.BLUE);
        for (int i = 0; i < distribution.length; i++) {
            // The tallest bar is the panel height minus 2, and the others are scaled to it; an
            // all-zero distribution draws flat.
            int height = max == 0 ? 0 : (int) Math.round(distribution[i] / max * (getHeight() - 2));
            g.fillRect(i * width, getHeight() - height, Math.max(1, width - 1), height);
        }
    }
}
