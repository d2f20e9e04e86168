/*
 * Gives configuration pages one shared access point to feature-change notifications, the session's
 * hotkey table and the UI policy. Every hotkey query reads the table afresh from the client
 * session, so results follow changes to the bindings. EventBus keeps one selector registration per
 * listener and filters events by type. HotkeyLookup turns the bound actions into creators of new
 * action instances.
 */
package feature.configure;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import feature.selector.FeatureListener;
import feature.selector.FeatureRegistration;
import feature.selector.SelectorFlags;
import feature.selector.SelectorType;

import jclient.ClientSession;

import pelbetec.Hotkey;
import pelbetec.HotkeyAction;
import pelbetec.HotkeyCreators;
import pelbetec.HotkeyTable;

import trader.configuration.data.ButtonCatalog;

/**
 * What the pages of the configuration dialog use of the running program: the event bus (feature
 * changes of the feature selector and the keys of the program's hotkeys), the lookup of the hotkey
 * actions a new button may run, and the UI policy.
 */
public class ConfigServices {
    /**
     * Eager singleton; its bus and policy live as long as the program does.
     */
    private static final ConfigServices INSTANCE = new ConfigServices();

    private final EventBus m_eventBus = new EventBus();
    private final UiPolicy m_uiPolicy = new UiPolicy();

    public static ConfigServices get() {
        return INSTANCE;
    }

    public EventBus eventBus() {
        return m_eventBus;
    }

    public UiPolicy uiPolicy() {
        return m_uiPolicy;
    }

    /**
     * Fetched anew on each call and never cached.
     */
    private static HotkeyTable hotkeys() {
        return ClientSession.getInstance().getHotkeyManager().getHotkeyTable();
    }

    /** Feature changes for the pages' listeners, and the keys the program's hotkeys are bound to. */
    public static class EventBus {
        /**
         * An insertion-ordered map from each listener to its selector registration, so unregister
         * can remove exactly the registration that register made.
         */
        private final Map<FeatureListener, FeatureRegistration> m_registrations = new LinkedHashMap<>();
        private final HotkeyLookup m_hotkeyCreators = new HotkeyLookup();

        /** The listener hears changes of the feature, or of every feature for FEATURE_CHANGED. */
        public void register(SelectorType type, FeatureListener listener) {
            // Any earlier registration is dropped first, so registering twice, even for another
            // type, leaves only the latest filter.
            unregister(listener);
            m_registrations.put(listener, ClientSession.getInstance().getSelectorState().register((changed, enabled) -> {
                // FEATURE_CHANGED acts as a wildcard; any other type lets through only its own
                // changes.
                if (type == SelectorFlags.FEATURE_CHANGED || type == changed) {
                    listener.featureChanged(changed, enabled);
                }
            }));
        }

        /**
         * A listener that was never registered is ignored.
         */
        public void unregister(FeatureListener listener) {
            FeatureRegistration registration = m_registrations.remove(listener);
            if (registration != null) {
                registration.remove();
            }
        }

        public HotkeyLookup hotkeyCreators() {
            return m_hotkeyCreators;
        }

        /** Whether one of the program's hotkeys is bound to the key. */
        public boolean isKnown(String key) {
            for (Hotkey hotkey : hotkeys().getHotkeys()) {
                // Matches the text form of each hotkey's event in turn; String.equals makes the
                // comparison case-sensitive.
                if (key.equals(hotkey.getEvent().toString())) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The program's hotkey actions: the key an action class is bound to, and creators of new actions. */
    public static class HotkeyLookup {

        /** The key of the hotkey that runs an action of the class; null when no key is bound to it. */
        public String lookupKey(Class<?> actionClass, Component component) {
            Hotkey hotkey = hotkeys().findHotkey(actionClass, true, false);
            String key = hotkey != null ? hotkey.getEvent().toString() : null;
            // Empty key text counts as unbound, so callers only ever see a real key or null.
            return key == null || key.isEmpty() ? null : key;
        }

        /** A creator for each action class of the program's hotkeys that the catalog accepts, in hotkey order. */
        public HotkeyCreators create(String featureType, ButtonCatalog catalog) {
            // The LinkedHashSet keeps each action class once, at the position of its first hotkey,
            // even when several hotkeys share a class.
            Set<Class<? extends HotkeyAction>> classes = new LinkedHashSet<>();
            for (Hotkey hotkey : hotkeys().getHotkeys()) {
                Class<? extends HotkeyAction> actionClass = hotkey.getAction().getClass();
                // A null catalog accepts every action. Classes without a no-argument constructor
                // are left out, because the creators build actions through that constructor.
                if ((catalog == null || catalog.accepts(hotkey.getAction())) && hasDefaultConstructor(actionClass)) {
                    classes.add(actionClass);
                }
            }
            HotkeyCreators creators = new HotkeyCreators();
            for (Class<? extends HotkeyAction> actionClass : classes) {
                // Each creator call builds a new action instance; a reflective failure comes out
                // as IllegalStateException.
                creators.add(() -> {
                    try {
                        return actionClass.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
            return creators;
        }

        private static boolean hasDefaultConstructor(Class<?> actionClass) {
            try {
                actionClass.getDeclaredConstructor();
                return true;
            } catch (NoSuchMethodException e) {
                return false;
            }
        }
    }

    /** Which actions the program shows in its UI: every action there is. */
    public static class UiPolicy {
        /**
         * Accepts every non-null action, so only null is refused.
         */
        public boolean acceptsUI(HotkeyAction action) {
            return action != null;
        }
    }
}
