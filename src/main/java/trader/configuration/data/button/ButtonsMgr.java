/*
 * Keeps one button list and notifies registered observers after each addition, passing the added
 * button as the notification argument; lookups by action class go straight to that list.
 */
package trader.configuration.data.button;

import java.util.Observable;
import java.util.Observer;

/** The buttons of a tool's button bar; its observers redraw the bar when they change. */
@SuppressWarnings("deprecation")
public class ButtonsMgr extends Observable
{
    private final ArButton m_buttons = new ArButton();

    public ArButton getButtonList()
    {
        return m_buttons;
    }

    public ConfigurableButton getButton(Class<?> actionClass)
    {
        return m_buttons.find(actionClass);
    }

    public void addButton(ConfigurableButton button)
    {
        m_buttons.add(button);
        // Observable skips notifyObservers unless setChanged ran first, so this order is needed
        // for observers to hear of the new button.
        setChanged();
        notifyObservers(button);
    }

    public void removeObserver(Observer observer)
    {
        deleteObserver(observer);
    }
}
