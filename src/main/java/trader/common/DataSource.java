/*
 * Each fireChanged runs the listeners in the order they were added, on the caller's thread. The
 * copy-on-write list lets a listener add or remove listeners during a fire without changing the
 * pass already under way.
 */
package trader.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The session's source of settings that views follow (the volatility type): its listeners run on each change. */
public class DataSource
{
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();

    public void addListener(Runnable listener)
    {
        m_listeners.add(listener);
    }

    public void removeListener(Runnable listener)
    {
        m_listeners.remove(listener);
    }

    public void fireChanged()
    {
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }
}
