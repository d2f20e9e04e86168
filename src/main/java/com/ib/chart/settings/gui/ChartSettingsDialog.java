/*
 * Form for a chart's symbol, bar size, candles and volume, filled from the given settings. OK
 * looks the symbol up as a chartable contract and stores a changed bar size. It then calls apply,
 * which writes the contract and drawing flags into the main graph settings. If a shown sub-chart
 * holds that very settings object, it is reapplied and reloaded; otherwise the settings become a
 * new sub-chart.
 */
package com.ib.chart.settings.gui;

import belvalio.chart.TwsChartSettings;
import belvalio.chart.TwsGraphSettings;
import belvalio.chart.share.ShareKey;

import com.ib.chart.ChartContainer;
import com.ib.chart.gui.Subchart;

import hmdscore.data.TimeFrameUnit;
import hmdscore.settings.TimePeriod;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jclient.ClientSession;
import jclient.MarketData;

import ji18n.Language;

/**
 * The parameters of a chart: its contract, its bar size and how its bars are drawn. Settings of a shown sub-chart
 * are applied to it; new settings become a new sub-chart of the window.
 */
public class ChartSettingsDialog extends SettingsDialog {

    private final ChartContainer m_container;
    private final TwsChartSettings m_settings;
    /** The share key of the drawings the chart shows as the dialog opens. */
    private final ShareKey m_shownKey;
    private final JTextField m_symbol = new JTextField(12);
    private final JCheckBox m_candles = new JCheckBox(Language.get("Candles"));
    private final JCheckBox m_volume = new JCheckBox(Language.get("Volume"));
    /**
     * Only these three bar sizes are offered, and the box isn't editable.
     */
    private final JComboBox<TimePeriod> m_barSize = new JComboBox<>(new TimePeriod[] {TimePeriod.DEFAULT,
        TimePeriod.of(1, TimeFrameUnit.WEEK, true), TimePeriod.of(1, TimeFrameUnit.MONTH, true)});

    protected ChartSettingsDialog(ChartContainer container, TwsChartSettings settings) {
        super(container.getFrame(), Language.get("Chart_Parameters"), true);
        m_container = container;
        m_settings = settings;
        // Taken before apply changes anything, so keyDrawings later gets the key the chart had
        // when the dialog opened.
        m_shownKey = settings.getShareKey();
        TwsGraphSettings main = settings.getGraphSettings();
        m_symbol.setText(settings.getSymbol() == null ? "" : settings.getSymbol());
        // With no main graph yet, both boxes start checked.
        m_candles.setSelected(main == null || main.isCandles());
        m_volume.setSelected(main == null || main.isShowVolumes());
        // A period not among the three choices leaves the box on its first entry,
        // TimePeriod.DEFAULT, which OK would then store as the new period.
        m_barSize.setSelectedItem(settings.getTimePeriod());
        // Zero rows means rows are added as needed, in two columns with 4-pixel gaps; the two
        // check boxes share the last row.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel(Language.get("Symbol")));
        fields.add(m_symbol);
        fields.add(new JLabel(Language.get("Bar_Size")));
        fields.add(m_barSize);
        fields.add(m_candles);
        fields.add(m_volume);
        JButton ok = new JButton(Language.get("OK"));
        ok.addActionListener(e -> onOk());
        JButton cancel = new JButton(Language.get("Cancel"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter in the dialog presses OK.
        getRootPane().setDefaultButton(ok);
    }

    public static ChartSettingsDialog create(ChartContainer container, TwsChartSettings settings) {
        return new ChartSettingsDialog(container, settings);
    }

    public void open() {
        pack();
        setLocationRelativeTo(m_container.getFrame());
        setVisible(true);
    }

    /** The contract of the symbol that the session knows, or null. */
    static MarketData findContract(String symbol) {
        ClientSession session = ClientSession.instance();
        // The symbol is trimmed and upper-cased, so " abc " and "ABC" look up the same contract;
        // with no session there is no lookup.
        MarketData contract = session == null ? null : session.findContract(symbol.trim().toUpperCase());
        // Only a contract that TwsChartSettings.isChartable accepts is returned; any other result
        // becomes null.
        return TwsChartSettings.isChartable(contract) ? contract : null;
    }

    void onOk() {
        MarketData contract = findContract(m_symbol.getText());
        if (contract == null) {
            // The dialog stays open on an unknown symbol, so the user can correct it.
            JOptionPane.showMessageDialog(this, Language.get("Unknown_Contract") + " " + m_symbol.getText());
            return;
        }
        // The period is stored before apply, so the reapplied or new sub-chart uses it.
        if (!m_barSize.getSelectedItem().equals(m_settings.getTimePeriod())) {
            m_settings.setPeriod((TimePeriod) m_barSize.getSelectedItem());
        }
        apply(contract, m_candles.isSelected(), m_volume.isSelected());
        dispose();
    }

    /** Gives the settings the contract and drawing, and shows them. */
    public void apply(MarketData contract, boolean candles, boolean volume) {
        TwsGraphSettings main = m_settings.getGraphSettings();
        // Settings without a main graph get a single main graph to hold the contract and flags.
        if (main == null) {
            main = new TwsGraphSettings();
            main.setMain(true);
            m_settings.setGraphs(Collections.singletonList(main));
        }
        main.applyContract(contract);
        m_settings.keyDrawings(m_shownKey);
        main.setCandles(candles);
        main.setShowVolumes(volume);
        for (Subchart subchart : m_container.subcharts()) {
            // Matched by identity: only a sub-chart holding this same settings object is updated,
            // and only the first such one.
            if (subchart.getSettings() == m_settings) {
                subchart.applySetting(m_settings);
                subchart.reload();
                m_container.updateDashboard();
                return;
            }
        }
        m_container.subchartMgr().addSubchart(m_settings);
    }
}
