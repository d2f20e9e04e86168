/*
 * Appends each recorded trade to a list under the object's lock and hands out snapshots of that
 * list.
 */
package jclient.record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Records trades of a quote: price, size, volume and the time with its window, in seconds. */
public class TickRecorder {
    /** One recorded trade. */
    public static final class Tick {
        /**
         * Immutable once built; from and to hold the window's bounds alongside the trade time.
         */
        public final double price;
        public final int size;
        public final int volume;
        public final long time;
        public final long from;
        public final long to;

        Tick(double price, int size, int volume, long time, long from, long to) {
            this.price = price;
            this.size = size;
            this.volume = volume;
            this.time = time;
            this.from = from;
            this.to = to;
        }
    }

    private final List<Tick> m_ticks = new ArrayList<>();

    public synchronized void record(double price, int size, int volume, long time, long from, long to) {
        // Ticks are kept in call order and never removed, so the list grows with every call.
        m_ticks.add(new Tick(price, size, volume, time, from, to));
    }

    public synchronized List<Tick> ticks() {
        // Copies the list under the lock and wraps the copy as read-only: later records do not
        // appear in it, and the caller cannot change it.
        return Collections.unmodifiableList(new ArrayList<>(m_ticks));
    }
}
