/*
 * Holds one shared instance that maps component names to creators and to lazily built components,
 * plus two small helper services. register stores a creator, getBean builds a component on first
 * request and caches it under the name, and create wraps getBean to throw NameNotFoundException
 * instead of returning null. register and getBean are synchronized on the instance, so a non-null
 * component is built only once even when several threads ask for it. SettingsService hands out
 * client settings, and ConfigDialogs opens the configuration and layout dialogs.
 */
package trader.common.factory;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import feature.configure.ConfigureDialog;
import jcolumn.Layout;
import trader.common.ClientSettings;

/**
 * The program's services: the named components that registered creators build once each, the
 * window settings slots and the configuration dialog.
 */
public class ServiceFactory extends ComponentFactory
{
    /**
     * Created once, when the class initializes.
     */
    private static final ServiceFactory INSTANCE = new ServiceFactory();

    /**
     * Maps a name to its creator; registering the same name again replaces the creator.
     */
    private final Map<String, IFactoryBeanCreator> m_creators = new HashMap<>();
    /**
     * Maps a name to its built component; an entry stays even if its creator is later replaced, so
     * the old component keeps being returned.
     */
    private final Map<String, FactoryBean> m_beans = new HashMap<>();
    private final SettingsService m_settingsService = new SettingsService();
    private final ConfigDialogs m_configDialogs = new ConfigDialogs();

    public static ServiceFactory getInstance()
    {
        return INSTANCE;
    }

    public synchronized void register(String componentName, IFactoryBeanCreator creator)
    {
        m_creators.put(componentName, creator);
    }

    /** The component of the name, created by its creator on the first call; null when no creator is registered. */
    public synchronized FactoryBean getBean(String componentName, Properties properties)
    {
        // A cached component wins; the creator is asked only when nothing non-null is cached.
        FactoryBean bean = m_beans.get(componentName);
        IFactoryBeanCreator creator = m_creators.get(componentName);
        if (bean == null && creator != null) {
            bean = creator.create(componentName, properties);
            // A null result is stored too, so the next call asks the creator again; once a
            // component is cached, the properties of later calls are ignored.
            m_beans.put(componentName, bean);
        }
        return bean;
    }

    /** The component of the name; throws when no creator is registered for it. */
    public FactoryBean create(String componentName) throws javax.naming.NameNotFoundException
    {
        // Passes null properties, so a component first built through this method gets no
        // properties.
        FactoryBean bean = getBean(componentName, null);
        if (bean == null) {
            throw new javax.naming.NameNotFoundException(componentName);
        }
        return bean;
    }

    public SettingsService getSettingsService()
    {
        return m_settingsService;
    }

    public ConfigDialogs configDialogs()
    {
        return m_configDialogs;
    }

    /**
     * Wraps ClientSettings.next so callers obtain window settings through the factory.
     */
    public static class SettingsService
    {
        public ClientSettings createClientSettings()
        {
            return ClientSettings.next("Window");
        }
    }

    public static class ConfigDialogs
    {
        /** Opens the configuration dialog over the window at the page and section of the keys. */
        public void open(String page, String section, Window owner)
        {
            ConfigureDialog dialog = new ConfigureDialog(owner);
            // The dialog's name is the section when one is given, otherwise the page; neither key
            // is used in any other way here.
            dialog.setName(section == null ? page : section);
            // Always 640x480 and centred over the owner.
            dialog.setSize(640, 480);
            dialog.setLocationRelativeTo(owner);
            dialog.setVisible(true);
        }

        /** Opens the page and section over the window; the help id names the page's help. */
        public void openPage(Window owner, String page, String section, String helpId)
        {
            // Forwards to open, with the keys in open's order.
            open(page, section, owner);
        }

        /** Opens the layout page over the window: the layout's available and shown columns. */
        public LayoutDialog openLayout(Layout layout, Window owner)
        {
            // The dialog is modeless, so this returns at once and the caller gets the open dialog.
            LayoutDialog dialog = new LayoutDialog(owner, layout);
            dialog.setVisible(true);
            return dialog;
        }
    }
}
