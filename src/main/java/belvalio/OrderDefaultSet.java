package belvalio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jclient.ClientSession;

import jfix.PositionType;
import jfix.SettingsStore;

import mivalia.DontObfuscate;

/**
 * The order presets of the user, as a tree: the root (the global defaults), a link per security
 * type, and the named custom presets below those.
 */
public class OrderDefaultSet implements DontObfuscate {

    /**
     * How a preset is looked up: STRICT finds only the same preset object, BY_NAME any preset of
     * the same scope, security type and name.
     */
    public enum LookupStrategy {
        STRICT,
        BY_NAME
    }

    public static final Set<String> IB_DEFAULT_STRATEGY_NAMES = Collections.emptySet();

    private OrderDefaultLink m_root;
    private String m_mifidGroup;

    private transient List<Object> m_changeListeners = new ArrayList<Object>();
    private transient Map<String, OrderDefaultLink> m_linkedPresets = new HashMap<String, OrderDefaultLink>();

    public OrderDefaultSet() {
        this(new OrderDefaultLink(new OrderDefault(null, null, null, null)));
    }

    public OrderDefaultSet(OrderDefaultLink root) {
        m_root = root;
    }

    static ClientSession application() {
        return ClientSession.instance();
    }

    static SettingsStore presetStore() {
        return application().getConfig().getOrderDefaultStore();
    }

    static List<Object> getChangeListeners(OrderDefaultSet set) {
        return set.m_changeListeners;
    }

    static Map<String, OrderDefaultLink> getLinkedPresets(OrderDefaultSet set) {
        return set.m_linkedPresets;
    }

    /**
     * Gives the preset of a link the security type of the position type.
     */
    static void applyPositionType(OrderDefaultSet set, OrderDefaultLink link, PositionType type) {
        link.getOrderDefault().setSecType(type.getCode());
        set.fireChanged();
    }

    public OrderDefaultLink rootLink() {
        return m_root;
    }

    public String getMifidGroup() {
        return m_mifidGroup;
    }

    public void setMifidGroup(String mifidGroup) {
        m_mifidGroup = mifidGroup;
    }

    public OrderDefaultLink findLink(OrderDefault key, LookupStrategy strategy) {
        return key == null || m_root == null ? null : findLink(m_root, key, strategy);
    }

    private static OrderDefaultLink findLink(OrderDefaultLink link, OrderDefault key, LookupStrategy strategy) {
        if (matches(link.getOrderDefault(), key, strategy)) {
            return link;
        }
        for (OrderDefaultLink child : link.getSubTree()) {
            OrderDefaultLink found = findLink(child, key, strategy);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean matches(OrderDefault od, OrderDefault key, LookupStrategy strategy) {
        if (od == key) {
            return true;
        }
        if (od == null || strategy == LookupStrategy.STRICT) {
            return false;
        }
        return java.util.Objects.equals(od.getScope(), key.getScope())
            && java.util.Objects.equals(od.getSecType(), key.getSecType())
            && java.util.Objects.equals(od.getName(), key.getName());
    }

    /**
     * Puts a preset back to its new state and saves it; the consumer is told the outcome.
     */
    public void reset(OrderDefault key, java.util.function.Consumer<jfix.StatusEvent> onDone) {
        OrderDefaultLink link = findLink(key, LookupStrategy.BY_NAME);
        OrderDefault od = link == null ? key : link.getOrderDefault();
        od.reset();
        presetStore().store(od, null);
        fireChanged();
        if (onDone != null) {
            onDone.accept(null);
        }
    }

    /**
     * Reloads the presets: listeners see them again as changed.
     */
    public void refresh() {
        fireChanged();
    }

    public void fireChanged() {
        for (Object listener : new ArrayList<Object>(m_changeListeners)) {
            if (listener instanceof Runnable) {
                ((Runnable) listener).run();
            }
        }
    }

    @Override
    public String toString() {
        return "OrderDefaultSet: m_root [" + m_root + "]";
    }
}
