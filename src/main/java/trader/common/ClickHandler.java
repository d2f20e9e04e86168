/*
 * Callback that receives the click target and the click's x and y coordinates.
 */
package trader.common;

import veldaren.ClickTarget;

/** Handles a click at a point of a clickable component. */
public interface ClickHandler
{
    void handleClick(ClickTarget target, int x, int y);
}
