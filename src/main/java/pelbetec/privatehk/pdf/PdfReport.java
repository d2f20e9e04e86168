/*
 * The constructor gathers the probability models of every showing window except the owner's, then
 * hands them to a daemon thread. That thread runs ROUNDS rounds, and in each it replaces every
 * model's distribution with its LEFT_QUATER_UP adjustment. Each update runs on the event dispatch
 * thread, and the test waits for it, so the timing includes the labs' handling of every change.
 * All progress and errors go to the shared simulation output.
 */
package pelbetec.privatehk.pdf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import feature.probabilitylab.ProbabilityPanel;
import feature.probabilitylab.ProbabilityTab;
import feature.probabilitylab.model.ProbabilityModel;

import pelbetec.privatehk.PrivateHotkeyAction;
import pelbetec.privatehk.SimulationOutput;

/**
 * The PDF stress test: adjusts the distribution of every open PDF lab a number of times and
 * reports in the console's log how long the labs took to take the changes.
 */
public class PdfReport {
    static final int ROUNDS = 100;

    public PdfReport(Component owner) {
        SimulationOutput out = PrivateHotkeyAction.sharedOutput();
        List<ProbabilityModel> models = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            // Windows containing the owner component are skipped, so labs inside that window are
            // never stressed.
            if (window.isShowing() && window != SwingUtilities.getWindowAncestor(owner)) {
                collect(window, models);
            }
        }
        if (models.isEmpty()) {
            out.log("PDF Lab window should be open is required");
            return;
        }
        // The thread is a daemon, so a running test does not keep the JVM from exiting.
        Thread thread = new Thread(() -> run(models, out), "PDF stress test");
        thread.setDaemon(true);
        thread.start();
    }

    private static void run(List<ProbabilityModel> models, SimulationOutput out) {
        out.log("PDF stress test started: " + models.size() + " lab(s), " + ROUNDS + " rounds");
        long start = System.currentTimeMillis();
        for (int round = 0; round < ROUNDS; round++) {
            for (ProbabilityModel model : models) {
                try {
                    SwingUtilities.invokeAndWait(() -> model.setDistribution(PDFAdjustment.LEFT_QUATER_UP.adjust(model.getDistribution())));
                } catch (Exception e) {
                    // An interruption or an exception from a model update ends the whole test
                    // after one log line, and no timing is reported.
                    out.log("PDF stress test stopped: " + e);
                    return;
                }
            }
        }
        long millis = System.currentTimeMillis() - start;
        // Example: 2500 ms over 100 rounds logs 25.0 ms a round; the cast keeps the fraction.
        out.log("PDF stress test done in " + millis + " ms (" + (double) millis / ROUNDS + " ms a round)");
    }

    private static void collect(Container container, List<ProbabilityModel> models) {
        for (Component child : container.getComponents()) {
            // A matching tab's own children are not searched further; any other container is
            // searched recursively.
            if (child instanceof ProbabilityTab && ((ProbabilityTab) child).getPanel() instanceof ProbabilityPanel) {
                models.add(((ProbabilityPanel) ((ProbabilityTab) child).getPanel()).getModel());
            } else if (child instanceof Container) {
                collect((Container) child, models);
            }
        }
    }
}
