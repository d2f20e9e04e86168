/*
 * Builds a modal name prompt over the window's frame. OK trims the name and stops on a blank one;
 * otherwise it has the frame scrape its settings, saves the copy of the window setting through
 * SaveTemplateAction to the resolved template file, and closes. Cancel closes without saving.
 */
package com.ib.chart.settings.gui;

import com.ib.chart.ChartContainer;
import com.ib.chart.ChartFileNames;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ji18n.Language;

import jutils.AppUtils;

/** Asks the name of a new template and saves the window's charts under it in the template folder. */
public class SaveTemplateDialog extends JDialog {

    private final ChartContainer m_window;
    private final JTextField m_name = new JTextField(20);

    public SaveTemplateDialog(ChartContainer window) {
        super(window.getFrame(), Language.get("Save_Template_As"), true);
        m_window = window;
        JPanel fields = new JPanel();
        fields.add(new JLabel(Language.get("Template_Name")));
        fields.add(m_name);
        JButton ok = new JButton(Language.get("OK"));
        ok.addActionListener(e -> onOk());
        JButton cancel = new JButton(Language.get("Cancel"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter in the name field presses OK, so it goes through the same blank check.
        getRootPane().setDefaultButton(ok);
        pack();
        setLocationRelativeTo(window.getFrame());
    }

    /** The template file of a name, in the configured template folder or else the charts folder. */
    public File templateFile(String name) {
        String dir = m_window.chartWinConfig().templateDirectory();
        // An empty template directory setting falls back to the session's charts directory.
        File folder = AppUtils.isEmpty(dir) ? m_window.control().chartsDirectory() : new File(dir);
        // Creates any missing folders; its boolean result is ignored.
        folder.mkdirs();
        return new File(folder, ChartFileNames.withExtension(name.trim(), ".tpl"));
    }

    void onOk() {
        // A blank name returns without disposing, so the dialog stays open for another try.
        if (AppUtils.isEmpty(m_name.getText().trim())) {
            return;
        }
        // Runs before chartWindowSetting is read, so the copy is taken after the frame's settings
        // are scraped.
        m_window.frame().scrapeSettings();
        new SaveTemplateAction(m_window, m_window.chartWindowSetting().copy()).save(templateFile(m_name.getText()).getAbsolutePath());
        dispose();
    }
}
