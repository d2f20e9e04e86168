/*
 * Holds one Desktop and one SettingsController, each created with the factory, and hands out the
 * same instances on every call. The Desktop holds a single DesktopManager. The SettingsController
 * flips the override flag of the view settings in the current session's user configuration.
 */
package trader.common.factory;

import jclient.ClientSession;
import trader.common.DesktopManager;

/** The program's shared components: the desktop of its windows and the controller of the user's settings. */
public class ComponentFactory
{
    private final Desktop m_desktop = new Desktop();
    private final SettingsController m_settingsController = new SettingsController();

    public Desktop getDesktop()
    {
        return m_desktop;
    }

    public SettingsController getSettingsController()
    {
        return m_settingsController;
    }

    public static class Desktop
    {
        /**
         * Created once per Desktop; every getDesktopManager call returns this instance.
         */
        private final DesktopManager m_desktopManager = new DesktopManager();

        public DesktopManager getDesktopManager()
        {
            return m_desktopManager;
        }
    }

    /** Switches between the layout's view settings (the defaults) and the user's own (the overrides). */
    public static class SettingsController
    {
        public void applyDefaults()
        {
            // Each call reaches the session afresh, so it acts on whatever user configuration the
            // session holds at that moment.
            ClientSession.getInstance().getUserConfiguration().getViewSettings().setOverride(false);
        }

        public void applyOverrides()
        {
            ClientSession.getInstance().getUserConfiguration().getViewSettings().setOverride(true);
        }
    }
}
