/*
 * An item that reacts to a mouse click; it is enabled unless it overrides isEnabled.
 */
package trader.action;

import java.awt.event.MouseEvent;

public interface ClickAction
{
    String getLabel();

    void perform(MouseEvent click);

    default boolean isEnabled()
    {
        return true;
    }
}
