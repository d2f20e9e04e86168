/*
 * Modal list of the template files in the configured template folder, or in the session's charts
 * folder when none is configured. Open closes the dialog and hands the chosen path to the listener
 * when there is one. Without a listener, the template is loaded into the given chart window.
 */
package com.ib.chart.settings.gui;

import com.ib.chart.ChartWindow;
import com.ib.chart.TemplateDialogListener;

import javax.swing.JFrame;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jclient.ClientSession;

import ji18n.Language;

import jutils.AppUtils;

/** Lists the saved chart templates; the chosen one is loaded into the chart window or a new one. */
public class ChartTemplatesDialog extends JDialog {

    private final ChartWindow m_frame;
    private final ClientSession m_control;
    private final TemplateDialogListener m_listener;
    private final DefaultListModel<File> m_files = new DefaultListModel<>();
    private final JList<File> m_list = new JList<>(m_files);

    public ChartTemplatesDialog(JFrame owner, ChartWindow frame, ClientSession control, TemplateDialogListener listener) {
        super(owner, Language.get("Open_Template"), true);
        m_frame = frame;
        m_control = control;
        m_listener = listener;
        // The configured folder is read only when the session has settings and a window was given;
        // otherwise, or when that folder is empty, the charts folder is used.
        String dir = control.settings() == null || frame == null ? null : frame.chartWinConfig().templateDirectory();
        File[] files = templateFiles(AppUtils.isEmpty(dir) ? control.chartsDirectory().getAbsolutePath() : dir);
        // A folder that can't be listed yields null, which leaves the list empty.
        if (files != null) {
            for (File file : files) {
                m_files.addElement(file);
            }
        }
        JButton open = new JButton(Language.get("Open"));
        open.addActionListener(e -> onOpen());
        JButton cancel = new JButton(Language.get("Cancel"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(open);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(m_list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** The template files (.tpl) of the folder, or null when it can't be read. */
    public static File[] templateFiles(String directory) {
        // The suffix test ignores case, so .TPL files are listed too; listFiles returns the files
        // in no set order.
        return new File(directory).listFiles((dir, name) -> name.toLowerCase().endsWith(".tpl"));
    }

    void onOpen() {
        File file = m_list.getSelectedValue();
        // With nothing selected, Open does nothing and the dialog stays open.
        if (file == null) {
            return;
        }
        // The dialog is closed before loading, so the template opens with the dialog already gone.
        dispose();
        // A listener takes over the choice; the template is loaded here only when there is no
        // listener.
        if (m_listener != null) {
            m_listener.templateChosen(file.getAbsolutePath());
        } else {
            ChartWindow.loadTemplate(m_frame, m_control, file.getAbsolutePath());
        }
    }
}
