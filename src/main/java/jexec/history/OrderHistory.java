/*
 * Collects completion events and counts those of the requested kinds into a BlinkVolume. Every
 * method synchronizes on the instance, so adds, clears and counts from different threads do not
 * interleave. Events stay stored until clear; counting does not remove them.
 */
package jexec.history;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrivio.attribs.history.CompletedEventType;

/**
 * The completion events of the orders since the trade window last blinked.
 */
public class OrderHistory {

    private final List<CompletedEventType> m_events = new ArrayList<>();

    public synchronized void add(CompletedEventType event) {
        m_events.add(event);
    }

    public synchronized void clear() {
        m_events.clear();
    }

    /** The blink for the events of the given kinds; NONE when there are none. */
    public synchronized BlinkVolume getBlinkVolume(CompletedEventType[] types) {
        // Repeated kinds in types do not double-count, because each stored event is checked once
        // for membership.
        List<CompletedEventType> wanted = Arrays.asList(types);
        int n = 0;
        for (CompletedEventType e : m_events)
            if (wanted.contains(e))
                n++;
        // When three events are stored and two match, the result is a new volume of 2; when none
        // match, it is the shared NONE.
        return n == 0 ? BlinkVolume.NONE : new BlinkVolume(n);
    }
}
