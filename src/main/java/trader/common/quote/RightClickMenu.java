/*
 * Declares a hook that gets a table's right-click mouse event so it can show its own pop-up menu.
 */
package trader.common.quote;

import java.awt.event.MouseEvent;

/** A pop-up menu that a table shows on a right click before its own; consuming the event keeps the table's menu away. */
public interface RightClickMenu
{
    void show(MouseEvent event);
}
