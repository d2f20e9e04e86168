/*
 * Builds a text report of heap and non-heap memory use and the live thread count, and shows it in
 * a new frame.
 */
package feature.diagnostics;

import java.awt.BorderLayout;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window showing the program's memory and threads, for support.
 */
public final class DiagnosticsTool {

    private DiagnosticsTool() {
    }

    public static String report() {
        // The values are read once per call, so the report is a snapshot.
        MemoryMXBean memory = ManagementFactory.getMemoryMXBean();
        return "Heap: " + memory.getHeapMemoryUsage() + "\nNon-heap: " + memory.getNonHeapMemoryUsage()
            + "\nThreads: " + ManagementFactory.getThreadMXBean().getThreadCount();
    }

    public static void open() {
        JFrame frame = new JFrame("Diagnostics");
        // The window keeps the values from when it opened and never refreshes, and each call opens
        // another frame; 10 rows by 60 columns set the text area's preferred size.
        frame.getContentPane().add(new JScrollPane(new JTextArea(report(), 10, 60)), BorderLayout.CENTER);
        frame.pack();
        frame.setVisible(true);
    }
}
