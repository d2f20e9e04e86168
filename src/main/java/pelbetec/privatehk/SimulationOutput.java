/*
 * Every print variant calls log, which writes the line to the application log with a "Simulation:
 * " prefix, appends it to an in-memory buffer and passes it to each registered listener. The
 * buffer and the listener list share the instance lock, and getText returns everything logged
 * since the last clear.
 */
package pelbetec.privatehk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import jutils.AppUtils;

import twslaunch.jutils.MessageLog;

/**
 * The output log of the simulation console: what the actions print goes to the program's log and
 * to the console window's text area.
 */
public class SimulationOutput extends MessageLog {
    private final List<Consumer<String>> m_listeners = new ArrayList<>();
    private final StringBuilder m_text = new StringBuilder();

    public synchronized void addListener(Consumer<String> listener) {
        m_listeners.add(listener);
    }

    public synchronized void removeListener(Consumer<String> listener) {
        m_listeners.remove(listener);
    }

    public synchronized String getText() {
        return m_text.toString();
    }

    public synchronized void clear() {
        m_text.setLength(0);
    }

    public void print(String text) {
        log(text);
    }

    public void println(String text) {
        log(text);
    }

    @Override
    public void log(String text) {
        // String.valueOf turns a null message into "null", so log still records a line for null
        // input.
        String line = String.valueOf(text);
        AppUtils.log("Simulation: " + line);
        List<Consumer<String>> listeners;
        // Listeners are copied under the lock and called outside it, so a listener may add or
        // remove listeners, or block, without holding up other threads that log.
        synchronized (this) {
            m_text.append(line).append('\n');
            listeners = new ArrayList<>(m_listeners);
        }
        for (Consumer<String> listener : listeners) {
            listener.accept(line + "\n");
        }
    }

    public void show(String text) {
        log(text);
    }

    public void info(String text) {
        log(text);
    }

    public void report(String text) {
        log(text);
    }
}
