/*
 * Identifies a window slot by its index and name and keeps a weak link to the window attached to
 * it, so the slot does not keep a closed window alive. next hands out increasing indices starting
 * at 100 under a class lock. getId, getName, getValue, getBounds and toString all return the name.
 */
package trader.common;

import java.awt.Window;
import java.lang.ref.WeakReference;

public class ClientSettings
{
    public static final ClientSettings DESKTOP_WINDOW_ID = new ClientSettings(-1, "Desktop");

    private static int s_next = 100;

    private final int m_index;
    private final String m_name;
    private WeakReference<Window> m_window;
    private boolean m_centered;

    public ClientSettings(int index)
    {
        // An unnamed slot is named after its index; for example, index 3 gives "Slot3".
        this(index, "Slot" + index);
    }

    public ClientSettings(int index, String name)
    {
        m_index = index;
        m_name = name;
    }

    public static synchronized ClientSettings next(String name)
    {
        return new ClientSettings(s_next++, name);
    }

    public int index() { return m_index; }

    public String name() { return m_name; }

    public String getId() { return m_name; }

    public String getName() { return m_name; }

    public String getValue() { return m_name; }

    public String getBounds() { return m_name; }

    public void attach(Window window)
    {
        m_window = new WeakReference<>(window);
    }

    /**
     * Null both before attach is called and after the window has been garbage collected.
     */
    public Window getWindow()
    {
        return m_window == null ? null : m_window.get();
    }

    public boolean isCentered() { return m_centered; }

    public void setCentered(boolean centered) { m_centered = centered; }

    public String toString() { return m_name; }
}
