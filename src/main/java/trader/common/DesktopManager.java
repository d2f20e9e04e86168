/*
 * Scans every window the JVM knows about and tests only those that are showing.
 */
package trader.common;

import java.awt.Window;
import java.util.function.Predicate;

/** The program's open windows, searched by what they show. */
public class DesktopManager
{
    /** The first shown window that the matcher accepts, as the caller's window type; null when none does. */
    @SuppressWarnings("unchecked")
    public <W> W findWindow(Predicate<? super Window> matcher)
    {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && matcher.test(window)) {
                // The cast is unchecked, so a caller that asks for the wrong type gets a
                // ClassCastException where it assigns the result, not here.
                return (W) window;
            }
        }
        return null;
    }
}
