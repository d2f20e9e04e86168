/*
 * A list of buttons searched by the exact runtime class of each button's action. find returns the
 * first match, skips buttons that have no action and returns null when nothing matches.
 */
package trader.configuration.data.button;

import java.util.ArrayList;

/** The buttons of a button group, in their order. */
public class ArButton extends ArrayList<ConfigurableButton>
{
    public ConfigurableButton find(Class<?> actionClass)
    {
        for (ConfigurableButton button : this) {
            if (button.getAction() != null && button.getAction().getClass() == actionClass) {
                return button;
            }
        }
        return null;
    }
}
