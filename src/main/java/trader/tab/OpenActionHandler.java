/*
 * Receives a window and whether it was opened; FIND_EXISTING ignores both.
 */
package trader.tab;

import java.awt.Window;

public interface OpenActionHandler
{
    OpenActionHandler FIND_EXISTING = (window, opened) -> { };

    void windowOpened(Window window, boolean opened);
}
