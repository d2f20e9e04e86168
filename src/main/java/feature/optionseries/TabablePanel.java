/*
 * Holds the strategy facade, the combination manager, and a combination panel placed south in a
 * border layout, which leaves the centre for other content. The nested ComboPanel wraps the legs
 * table in a scroll pane with a preferred size of 600 by 80 pixels. Both capability checks read
 * live state: predefined strategies follow whether the facade has rows, and post notes follow
 * whether a manager was given.
 */
package feature.optionseries;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import trader.option.combo.ComboTable;

/**
 * The panel of an option series tab with the strategy builder: the series table's strategy, its
 * combination manager and the combination panel with its legs table.
 */
public class TabablePanel extends JPanel {
    /** The panel of the combination's legs. */
    public static class ComboPanel extends JPanel {
        private final ComboTable m_comboTable;

        ComboPanel(ComboTable comboTable) {
            super(new BorderLayout());
            m_comboTable = comboTable;
            javax.swing.JScrollPane legs = new javax.swing.JScrollPane(comboTable);
            legs.setPreferredSize(new java.awt.Dimension(600, 80));
            add(legs, BorderLayout.CENTER);
        }

        public ComboTable comboTable() {
            return m_comboTable;
        }
    }

    private final SeriesFacade m_facade;
    /**
     * May be null, in which case canAddPostNote returns false.
     */
    private final ComboManager m_comboManager;
    private final ComboPanel m_comboPanel;

    public TabablePanel(SeriesFacade facade, ComboManager comboManager, ComboTable comboTable) {
        super(new BorderLayout());
        m_facade = facade;
        m_comboManager = comboManager;
        m_comboPanel = new ComboPanel(comboTable);
        add(m_comboPanel, BorderLayout.SOUTH);
    }

    public SeriesFacade facade() {
        return m_facade;
    }

    public ComboManager comboManager() {
        return m_comboManager;
    }

    public ComboPanel comboPanel() {
        return m_comboPanel;
    }

    /** A strategy is built by dragging its legs when the facade takes drags. */
    public boolean canUsePredefinedStrategies() {
        return m_facade.isDragSupported();
    }

    /** Legs are added to the strategy while a combination manager follows it. */
    public boolean canAddPostNote() {
        return m_comboManager != null;
    }
}
