/*
 * Builds a modeless dialog listing the loggers known to the LogManager, without the root and
 * sorted by name. Selecting a name loads that logger's effective level into the combo box.
 * Choosing a level then sets it on that logger directly. A flag shared by both listeners keeps the
 * loaded selection from being written back as an explicit level.
 */
package com.ib.jolt.util.log;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** Dialog that sets the level of each logging module (a java.util.logging logger) of the program. */
public final class LogModuleConfigurator {
    /**
     * The order shown in the combo box, from silent to everything.
     */
    private static final Level[] LEVELS = { Level.OFF, Level.SEVERE, Level.WARNING, Level.INFO, Level.FINE, Level.FINEST, Level.ALL };

    private LogModuleConfigurator() {
    }

    public static void openConfigDialog(Window owner) {
        JDialog dialog = new JDialog(owner, "Log Modules");
        JList<String> modules = new JList<>(moduleNames().toArray(new String[0]));
        modules.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JComboBox<Level> level = new JComboBox<>(LEVELS);
        level.setEnabled(false);
        // A one-element array so both lambdas can share and change the flag.
        boolean[] updating = { false };
        modules.addListSelectionListener(e -> {
            String name = modules.getSelectedValue();
            level.setEnabled(name != null);
            if (name != null) {
                updating[0] = true;
                try {
                    // Without the flag, this selection would fire the action listener and pin an
                    // inherited level on the logger as its own.
                    level.setSelectedItem(effectiveLevel(Logger.getLogger(name)));
                } finally {
                    updating[0] = false;
                }
            }
        });
        level.addActionListener(e -> {
            String name = modules.getSelectedValue();
            // Ignores events while nothing is selected or while the selection listener is filling
            // the box.
            if (name != null && !updating[0]) {
                Logger.getLogger(name).setLevel((Level) level.getSelectedItem());
            }
        });
        JButton close = new JButton("Close");
        close.addActionListener(e -> dialog.dispose());
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(level);
        bottom.add(close);
        dialog.getContentPane().add(new JScrollPane(modules), BorderLayout.CENTER);
        dialog.getContentPane().add(bottom, BorderLayout.SOUTH);
        dialog.setSize(420, 360);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    static List<String> moduleNames() {
        List<String> names = Collections.list(LogManager.getLogManager().getLoggerNames());
        names = new ArrayList<>(names);
        // The root logger, named by the empty string, is left out of the list.
        names.remove("");
        Collections.sort(names);
        return names;
    }

    private static Level effectiveLevel(Logger logger) {
        // Walks up the parents to the first explicit level, which is the level the logger actually
        // uses. INFO is assumed only when no ancestor sets one.
        for (Logger l = logger; l != null; l = l.getParent()) {
            if (l.getLevel() != null) {
                return l.getLevel();
            }
        }
        return Level.INFO;
    }
}
