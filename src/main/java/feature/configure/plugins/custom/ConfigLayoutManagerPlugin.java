/*
 * reset tells the session's layout library that layouts changed, so whatever listens to it can
 * reload them.
 */
package feature.configure.plugins.custom;

import jclient.ClientSession;

/** The configuration dialog's layout page: once its layouts are saved, the tables that show them reload them. */
public class ConfigLayoutManagerPlugin {
    public static void reset() {
        ClientSession.getInstance().getLayoutLibrary().notifyChanged();
    }
}
