/*
 * A static map from primary window name to a reopen action, where register replaces any action
 * under the same name. hasRestorableDialog and restore both look a window up by getNamePrimary; a
 * null or unknown name makes them report false or do nothing.
 */
package feature.mainwin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import belvalio.WindowConfiguration;

/**
 * Dialogs that are restored with the layout although they hold no window content: each registers
 * the primary window name it is saved under and how it is reopened.
 */
public final class SwingDialogRestorer {

    /**
     * ConcurrentHashMap, so registrations and lookups may come from different threads; it throws
     * on a null name or action.
     */
    private static final Map<String, Runnable> s_restorers = new ConcurrentHashMap<>();

    private SwingDialogRestorer() {
    }

    public static void register(String windowName, Runnable restorer) {
        s_restorers.put(windowName, restorer);
    }

    public static boolean hasRestorableDialog(WindowConfiguration window) {
        String name = window.getNamePrimary();
        return name != null && s_restorers.containsKey(name);
    }

    public static void restore(WindowConfiguration window) {
        Runnable restorer = window.getNamePrimary() == null ? null : s_restorers.get(window.getNamePrimary());
        if (restorer != null) {
            restorer.run();
        }
    }
}
