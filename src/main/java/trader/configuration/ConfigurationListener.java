/*
 * A callback without arguments, fired when the configuration changes.
 */
package trader.configuration;

public interface ConfigurationListener
{
    void configurationChanged();
}
