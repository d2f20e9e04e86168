/*
 * A single callback that receives the configuration the user picked.
 */
package feature.selector;

public interface ServerConfigListener {

    void serverConfigSelected(ServerConfig selected);
}
