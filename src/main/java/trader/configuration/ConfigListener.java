/*
 * A callback without arguments, fired when a configuration has changed.
 */
package trader.configuration;

public interface ConfigListener
{
    void configChanged();
}
