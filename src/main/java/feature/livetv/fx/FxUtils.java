/*
 * runOnFxThread runs the task at once on the JavaFX thread and queues it otherwise. When queuing
 * throws because the toolkit has not started, it starts the toolkit with the task as its first
 * job.
 */
package feature.livetv.fx;

import javafx.application.Platform;

/**
 * Runs work on the JavaFX thread, starting the JavaFX toolkit the first time.
 */
public final class FxUtils {

    private FxUtils() {
    }

    public static void runOnFxThread(Runnable task) {
        if (Platform.isFxApplicationThread()) {
            task.run();
            return;
        }
        try {
            Platform.runLater(task);
        } catch (IllegalStateException notStarted) {
            Platform.startup(task);
        }
    }
}
