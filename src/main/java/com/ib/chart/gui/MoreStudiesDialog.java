/*
 * Modal dialog that lists the studies a catalog reports as unused; its Add button passes the
 * selected study to the window and closes the dialog. Callers create it, fill it with setStudies
 * and then show it, which packs the dialog and centres it on the window's frame.
 */
package com.ib.chart.gui;

import com.ib.chart.ChartContainer;
import com.ib.chart.charting.plot.StudyCatalog;

import hmdscore.indicator.IndicatorSpec;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ji18n.Language;

/** Lists the studies that are not on the chart yet; the chosen one is added. */
public class MoreStudiesDialog extends JDialog {

    private final ChartContainer m_window;
    private final DefaultListModel<IndicatorSpec> m_model = new DefaultListModel<>();
    private final JList<IndicatorSpec> m_list = new JList<>(m_model);

    private MoreStudiesDialog(ChartContainer window) {
        // Modal and owned by the window's frame, so show blocks until the dialog is closed.
        super(window.getFrame(), Language.get("Studies"), true);
        m_window = window;
        JButton add = new JButton(Language.get("Add"));
        add.addActionListener(e -> {
            // With nothing selected, Add only closes the dialog.
            IndicatorSpec study = m_list.getSelectedValue();
            if (study != null) {
                m_window.onAddIndicator(study);
            }
            // The dialog is disposed whether or not a study was added.
            dispose();
        });
        JPanel buttons = new JPanel();
        buttons.add(add);
        getContentPane().add(new JScrollPane(m_list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public static MoreStudiesDialog create(ChartContainer window) {
        return new MoreStudiesDialog(window);
    }

    public void setStudies(StudyCatalog catalog) {
        // The list is cleared first, so calling setStudies again replaces the entries rather than
        // appending to them.
        m_model.clear();
        for (IndicatorSpec study : catalog.studies()) {
            if (!catalog.isUsed(study)) {
                m_model.addElement(study);
            }
        }
    }

    @Override
    public void show() {
        // Packing here sizes the dialog to the list as setStudies last filled it.
        pack();
        setLocationRelativeTo(m_window.getFrame());
        super.show();
    }
}
