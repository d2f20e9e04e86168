/*
 * Two independent counters that click handlers bump and readers poll; atomics let both happen from
 * any thread without locks.
 */
package jclient;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the user's clicks on the trading columns in this session. */
public class UsageStats {
    /**
     * incrementAndGet wraps to a negative value after Integer.MAX_VALUE clicks, and there is no
     * reset, so counts cover the object's whole lifetime.
     */
    private final AtomicInteger m_leftClicks = new AtomicInteger();
    private final AtomicInteger m_rightClicks = new AtomicInteger();

    public void countLeftClick() {
        m_leftClicks.incrementAndGet();
    }

    public void countRightClick() {
        m_rightClicks.incrementAndGet();
    }

    public int leftClicks() {
        return m_leftClicks.get();
    }

    public int rightClicks() {
        return m_rightClicks.get();
    }
}
