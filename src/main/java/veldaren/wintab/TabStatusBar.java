/*
 * Shows one label. It is filled from the model's contract at construction and on each update call;
 * setStatus overwrites it until the next update.
 */
package veldaren.wintab;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jclient.MarketData;

/**
 * The status line at the bottom of a window tab's content: the tab's contract, or a message set on
 * it.
 */
public class TabStatusBar extends JPanel {
    private final TabModel m_model;
    private final JLabel m_label = new JLabel(" ");

    public TabStatusBar(TabModel model) {
        super(new BorderLayout());
        m_model = model;
        setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 4));
        add(m_label, BorderLayout.CENTER);
        update();
    }

    public void setStatus(String text) {
        // Blank text becomes a single space, so the label keeps its height when it has nothing to
        // show.
        m_label.setText(text == null || text.isEmpty() ? " " : text);
    }

    public void update() {
        MarketData contract = m_model.contract();
        setStatus(MarketData.isEmpty(contract) ? null : contract.description());
    }
}
