/*
 * Holds the root link of a preset tree and a mifid group string, and lets callers find a preset's
 * link either by identity or by scope, security type and name. Changes reach listeners through
 * fireChanged, which runs every registered Runnable; reset, refresh and applyPositionType all end
 * by firing it. The nested classes are the comparator, the server-config listener, and the
 * filters, actions and save callbacks applied to the tree's links. Their rules change with
 * AbstractContent.flowFlags(), following one rule set when it returns null and another when it
 * does not. Static accessors give those classes the set's private listener list and linked-preset
 * map.
 */
package belvalio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import jclient.ClientSession;

import jfix.PositionType;
import jfix.SettingsStore;

import mivalia.DontObfuscate;

import feature.selector.SelectorFlags;
import feature.selector.ServerConfig;
import feature.selector.ServerConfigListener;
import feature.welcome.ReadyListener;

import jalrotor.models.ResultCallback;

import jutils.AppUtils;
import jutils.pattern.functor.Functor;

import trader.order.OrderDefaultSetListener;

import twslaunch.jutils.ArrayChecks;
import twslaunch.trader.common.Disposable;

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

    /**
     * Empty and immutable; adding a name to it fails with UnsupportedOperationException.
     */
    public static final Set<String> IB_DEFAULT_STRATEGY_NAMES = Collections.emptySet();

    /**
     * Root of the tree; findLink starts its search here and returns null when the root is null.
     */
    private OrderDefaultLink m_root;
    private String m_mifidGroup;

    /**
     * Transient and typed Object: fireChanged runs only the entries that are Runnable and skips
     * the rest.
     */
    private transient List<Object> m_changeListeners = new ArrayList<Object>();
    /**
     * Keyed by the normalized preset name that LinkedPresetFilter looks up.
     */
    private transient Map<String, OrderDefaultLink> m_linkedPresets = new HashMap<String, OrderDefaultLink>();

    public OrderDefaultSet() {
        // The root preset has a null security type, name and scope, so it is not custom, and a
        // BY_NAME key with all three null matches it.
        this(new OrderDefaultLink(new OrderDefault(null, null, null, null)));
    }

    public OrderDefaultSet(OrderDefaultLink root) {
        m_root = root;
    }

    static ClientSession application() {
        // Every call goes back to ClientSession.instance(); nothing is cached here.
        return ClientSession.instance();
    }

    static SettingsStore presetStore() {
        // The store comes from the session's config on each call; reset and SavePreset write
        // presets through it.
        return application().getConfig().getOrderDefaultStore();
    }

    static List<Object> getChangeListeners(OrderDefaultSet set) {
        // Hands out the live list, not a copy, so ChangeListenerRemover's removal changes the set
        // itself.
        return set.m_changeListeners;
    }

    static Map<String, OrderDefaultLink> getLinkedPresets(OrderDefaultSet set) {
        // Also the live map; LinkedPresetFilter reads it through here.
        return set.m_linkedPresets;
    }

    /**
     * Gives the preset of a link the security type of the position type.
     */
    static void applyPositionType(OrderDefaultSet set, OrderDefaultLink link, PositionType type) {
        // Sets the type code and then fires at once, so marking ten links with MarkStandard or
        // MarkPreset fires ten change events.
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
        // A null key or a null root gives null without any search.
        return key == null || m_root == null ? null : findLink(m_root, key, strategy);
    }

    private static OrderDefaultLink findLink(OrderDefaultLink link, OrderDefault key, LookupStrategy strategy) {
        if (matches(link.getOrderDefault(), key, strategy)) {
            return link;
        }
        // Depth-first, with each parent tested before its children and the children in subtree
        // order, so the first match wins: a root that matches BY_NAME hides an equal preset deeper
        // down.
        for (OrderDefaultLink child : link.getSubTree()) {
            OrderDefaultLink found = findLink(child, key, strategy);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean matches(OrderDefault od, OrderDefault key, LookupStrategy strategy) {
        // Identity is checked first, so both strategies find the very object passed in.
        if (od == key) {
            return true;
        }
        // A link with no preset never matches by name, and STRICT stops here once the identity
        // test has failed.
        if (od == null || strategy == LookupStrategy.STRICT) {
            return false;
        }
        // Objects.equals counts two nulls as equal, so a key with scope "a", a security type and
        // no name matches that type's unnamed preset, but not a custom preset named "Scalp" with
        // the same scope and type.
        return java.util.Objects.equals(od.getScope(), key.getScope())
            && java.util.Objects.equals(od.getSecType(), key.getSecType())
            && java.util.Objects.equals(od.getName(), key.getName());
    }

    /**
     * Puts a preset back to its new state and saves it; the consumer is told the outcome.
     */
    public void reset(OrderDefault key, java.util.function.Consumer<jfix.StatusEvent> onDone) {
        // BY_NAME lets a copy of a preset find the tree's own object; when there is no match, the
        // key object itself is reset and stored.
        OrderDefaultLink link = findLink(key, LookupStrategy.BY_NAME);
        OrderDefault od = link == null ? key : link.getOrderDefault();
        od.reset();
        // store is called before the listeners run and before onDone, which always receives null
        // rather than an event.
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
        // Nothing is read from the store here; refresh only runs the listeners.
        fireChanged();
    }

    public void fireChanged() {
        // Iterates over a copy, so a listener may add or remove listeners while it runs without
        // causing a ConcurrentModificationException.
        for (Object listener : new ArrayList<Object>(m_changeListeners)) {
            if (listener instanceof Runnable) {
                ((Runnable) listener).run();
            }
        }
    }

    @Override
    public String toString() {
        // Prints the root link through its own toString.
        return "OrderDefaultSet: m_root [" + m_root + "]";
    }

    /**
     * Orders links by their order defaults: empty names first, then by system flag, then by preferred
     * flag, but only while flow flags are present.
     */
    static final class PresetRankComparator implements Comparator<OrderDefaultLink> {
        private int compareByEmptyName(OrderDefault aOrderDefault1, OrderDefault aOrderDefault2) {
            String name1 = aOrderDefault1.getName(), name2 = aOrderDefault2.getName();
            // The flags are looked up on every comparison, so a change in flow flags changes the
            // order between two sorts.
            int[] flags = AbstractContent.flowFlags();
            boolean empty1 = ArrayChecks.isEmpty(name1);
            // Without flow flags the result is 1 when the first name is empty and 0 otherwise, so the
            // second name is ignored.
            if (flags == null) {
                return empty1 ? 1 : 0;
            }
            // empty2 can be true only when empty1 is: with name1 empty and name2 "X" the result is
            // -1, so the link with the empty name sorts first.
            boolean empty2 = empty1 && ArrayChecks.isEmpty(name2);
            // An empty first name sorts before a non-empty second one; both empty tie at 0.
            return empty1 ? (empty2 ? 0 : -1) : 1;
        }

        private int compareByFlagS(OrderDefault aOrderDefault1, OrderDefault aOrderDefault2) {
            int[] flags = AbstractContent.flowFlags();
            boolean system1 = aOrderDefault1.isSystem();
            boolean system2 = aOrderDefault2.isSystem();
            // Without flow flags only the first entry's system flag counts: 1 if it is a system
            // default, else 0.
            if (flags == null) {
                return system1 ? 1 : 0;
            }
            // flag1 and flag2 mean "not a system preset".
            boolean flag1 = !system1;
            boolean flag2 = !system2;
            // Non-system entries come before system ones; two non-system entries tie.
            return flag1 ? (flag2 ? 0 : -1) : 1;
        }

        private int compareByFlagT(OrderDefault aOrderDefault1, OrderDefault aOrderDefault2) {
            boolean flag1 = aOrderDefault1.isPreferred();
            int[] flags = AbstractContent.flowFlags();
            boolean flag2 = aOrderDefault2.isPreferred();
            if (flags == null) {
                return flag1 ? 1 : 0;
            }
            // With flow flags a preferred first entry returns 0 or -1 and a non-preferred one always
            // returns 1.
            return flag1 ? (flag2 ? 0 : -1) : 1;
        }

        @Override
        public int compare(OrderDefaultLink o1, OrderDefaultLink o2) {
            // A worked case with flow flags: two nameless presets tie on name; if the first is not
            // a system preset and the second is, the result is -1 and the non-system one sorts
            // first.
            OrderDefault od1 = o1.getOrderDefault(), od2 = o2.getOrderDefault();
            int[] flags = AbstractContent.flowFlags();
            int diff = compareByEmptyName(od1, od2);
            // without flow flags only the name rule decides
            if (flags != null && diff == 0) {
                diff = compareByFlagS(od1, od2);
                if (diff == 0) {
                    diff = compareByFlagT(od1, od2);
                }
            }
            return diff;
        }
    }

    /**
     * Listens for server config choices and refreshes the session's order defaults when preset
     * sync passes its checks.
     */
    static final class ServerConfigRefresher implements ServerConfigListener {
        @Override
        public void serverConfigSelected(ServerConfig selected) {
            int[] flags = AbstractContent.flowFlags();
            // The ORDER_PRESETS_SYNC feature setting is read afresh on every selection.
            boolean enabled = OrderDefaultSet.application().featureSettings().isEnabled(SelectorFlags.ORDER_PRESETS_SYNC);
            // With flow flags a refresh also needs the preset store to be available; without them the
            // feature flag alone decides.
            if (flags != null) {
                if (!enabled) {
                    return;
                }
                // The store check runs only when the feature is on, and its result replaces the
                // feature result: sync on but the store unavailable means no refresh.
                enabled = OrderDefaultSet.presetStore().isAvailable();
            }
            if (enabled) {
                // Reloads the order defaults whenever a server config is selected and the checks pass.
                OrderDefaultSet.application().settings().orderDefaults().refresh();
            }
        }
    }

    /**
     * A predicate over links that keeps or drops presets by their system flag, with the direction
     * set by the flow flags.
     */
    static class SystemFilter implements Functor<OrderDefaultLink, Boolean> {
        final OrderDefaultSet orderDefaultSet;

        SystemFilter(OrderDefaultSet set) {
            orderDefaultSet = set;
        }

        @Override
        public Boolean apply(OrderDefaultLink t) {
            int[] flags = AbstractContent.flowFlags();
            // A system preset gives false with flow flags and true without them.
            boolean system = t.getOrderDefault().isSystem();
            // Flow flags reverse the filter: with them non-system defaults pass, without them system
            // ones do.
            return flags != null ? !system : system;
        }
    }

    /**
     * An action that moves each visited preset to LOCAL_ONLY and marks it modified by the user,
     * without notifying its link.
     */
    static class ChangeToLocalOnly implements Functor<OrderDefaultLink, Void> {
        final OrderDefaultSet orderDefaultSet;

        ChangeToLocalOnly(OrderDefaultSet set) {
            orderDefaultSet = set;
        }

        @Override
        public Void apply(OrderDefaultLink t) {
            // Forces LOCAL_ONLY on the default itself, passing true unlike the link-based update.
            t.getOrderDefault().changeState(OrderDefault.State.LOCAL_ONLY, true);
            return null;
        }
    }

    /**
     * A predicate that answers false for every link, whatever its preset.
     */
    static class RejectAll implements Functor<OrderDefaultLink, Boolean> {
        final OrderDefaultSet orderDefaultSet;

        RejectAll(OrderDefaultSet set) {
            orderDefaultSet = set;
        }

        @Override
        public Boolean apply(OrderDefaultLink t) {
            // Rejects every link, so any filter using it matches nothing.
            return false;
        }
    }

    /**
     * An action that resets each visited preset in memory; unlike OrderDefaultSet.reset, it
     * neither stores the preset nor fires a change.
     */
    static class ResetDefault implements Functor<OrderDefaultLink, Void> {
        final OrderDefaultSet orderDefaultSet;

        ResetDefault(OrderDefaultSet set) {
            orderDefaultSet = set;
        }

        @Override
        public Void apply(OrderDefaultLink t) {
            // Resets each visited order default in place.
            t.getOrderDefault().reset();
            return null;
        }
    }

    /**
     * A ReadyListener that shows one fixed message on the main window once the ready event
     * arrives.
     */
    static final class MessageOnReady implements ReadyListener {
        final String message;

        MessageOnReady(String s) {
            message = s;
        }

        @Override
        public void onReady() {
            // Defers the message to a later invocation so it appears after the ready event, shown on
            // the main window.
            AppUtils.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The main window is looked up when the message runs, not when the listener is
                    // made.
                    AppUtils.showMessage(ClientSession.getMainWindow(), message, 2, true);
                }
            });
        }
    }

    /**
     * A predicate that picks hidden presets, and under flow flags only those the user has not
     * modified.
     */
    static class HiddenUntouchedFilter implements Functor<OrderDefaultLink, Boolean> {
        final OrderDefaultSet orderDefaultSet;

        HiddenUntouchedFilter(OrderDefaultSet set) {
            orderDefaultSet = set;
        }

        @Override
        public Boolean apply(OrderDefaultLink t) {
            int[] flags = AbstractContent.flowFlags();
            // A HIDDEN preset marked MODIFIED_BY_USER passes without flow flags and fails with
            // them.
            OrderDefault od = t.getOrderDefault();
            // With flow flags, defaults the user has modified never match, even when hidden.
            if (flags != null && od.getModifiedState() != OrderDefault.ModifiedState.UNTOUCHED_BY_USER) {
                return false;
            }
            // Otherwise a link matches only if its default is in the HIDDEN state.
            return od.getState() == OrderDefault.State.HIDDEN;
        }
    }

    /**
     * An action that sets LOCAL_ONLY without touching the modified state or the link.
     */
    static class SetLocalOnly implements Functor<OrderDefaultLink, Void> {
        final OrderDefaultSet orderDefaultSet;

        SetLocalOnly(OrderDefaultSet set) {
            orderDefaultSet = set;
        }

        @Override
        public Void apply(OrderDefaultLink t) {
            // Sets LOCAL_ONLY directly, unlike the changeState and updateState variants used
            // elsewhere.
            t.getOrderDefault().setState(OrderDefault.State.LOCAL_ONLY);
            return null;
        }
    }

    /**
     * A predicate on system presets and their names, whose rule depends on the flow flags.
     */
    static class DefaultStrategyFilter implements Functor<OrderDefaultLink, Boolean> {
        final OrderDefaultSet orderDefaultSet;

        DefaultStrategyFilter(OrderDefaultSet set) {
            orderDefaultSet = set;
        }

        @Override
        public Boolean apply(OrderDefaultLink t) {
            int[] flags = AbstractContent.flowFlags();
            OrderDefault od = t.getOrderDefault();
            boolean system = od.isSystem();
            if (flags == null) {
                // Without flow flags the predicate simply keeps system defaults.
                return system;
            }
            // With flow flags, system defaults named in IB_DEFAULT_STRATEGY_NAMES are rejected and
            // everything else is accepted.
            if (system) {
                // While IB_DEFAULT_STRATEGY_NAMES stays empty this test never succeeds, so under
                // flow flags every link passes.
                if (OrderDefaultSet.IB_DEFAULT_STRATEGY_NAMES.contains(od.getName())) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * An action that gives each visited link's preset the STANDARD type code and fires a change
     * for each link.
     */
    static class MarkStandard implements Functor<OrderDefaultLink, Void> {
        final OrderDefaultSet orderDefaultSet;

        MarkStandard(OrderDefaultSet set) {
            orderDefaultSet = set;
        }

        @Override
        public Void apply(OrderDefaultLink t) {
            // Marks each visited link as a standard position type through the owning set.
            OrderDefaultSet.applyPositionType(orderDefaultSet, t, PositionType.STANDARD);
            return null;
        }
    }

    /**
     * A predicate that tests PRESET-type entries against the set's linked-preset map and lets
     * every other type through.
     */
    static class LinkedPresetFilter implements Functor<OrderDefaultLink, Boolean> {
        final OrderDefaultSet orderDefaultSet;

        LinkedPresetFilter(OrderDefaultSet set) {
            orderDefaultSet = set;
        }

        @Override
        public Boolean apply(OrderDefaultLink t) {
            OrderDefault od = t.getOrderDefault();
            int[] flags = AbstractContent.flowFlags();
            // Starts true, so a link that is not a PRESET always passes, whatever the flag state.
            boolean valid = true;
            // Only presets are tested; every other position type passes.
            if (od.getPositionType() == PositionType.PRESET) {
                // Names are normalized before the lookup, so a key must be stored in the same
                // normalized form to be found.
                boolean linked = OrderDefaultSet.getLinkedPresets(orderDefaultSet).containsKey(ArrayChecks.normalize(od.getName()));
                // Flow flags flip the test: with them a linked preset fails, without them only a
                // linked preset passes.
                valid = flags != null ? !linked : linked;
            }
            return valid;
        }
    }

    /**
     * An action that gives each visited link's preset the PRESET type code and fires a change for
     * each link.
     */
    static class MarkPreset implements Functor<OrderDefaultLink, Void> {
        final OrderDefaultSet orderDefaultSet;

        MarkPreset(OrderDefaultSet set) {
            orderDefaultSet = set;
        }

        @Override
        public Void apply(OrderDefaultLink t) {
            // Marks each visited link as a preset position type through the owning set.
            OrderDefaultSet.applyPositionType(orderDefaultSet, t, PositionType.PRESET);
            return null;
        }
    }

    /**
     * An action that appends each visited preset to the list given at construction; the caller
     * reads that list afterwards.
     */
    static class CollectPreset implements Functor<OrderDefaultLink, Void> {
        final List remotePresets;
        final OrderDefaultSet orderDefaultSet;

        CollectPreset(OrderDefaultSet set, List list) {
            orderDefaultSet = set;
            remotePresets = list;
        }

        @Override
        public Void apply(OrderDefaultLink t) {
            // Collects the raw order default, not the link, into the caller's list, so that list fills
            // as a side effect.
            remotePresets.add(t.getOrderDefault());
            return null;
        }
    }

    /**
     * An action that saves each visited preset through the preset store and, through
     * AddSavedPreset, appends what the store hands back to the given list.
     */
    static class SavePreset implements Functor<OrderDefaultLink, Void> {
        final List remotePresets;
        final ResultCallback callback;
        final OrderDefaultSet orderDefaultSet;

        SavePreset(OrderDefaultSet set, List list, ResultCallback resultCallback) {
            orderDefaultSet = set;
            remotePresets = list;
            callback = resultCallback;
        }

        @Override
        public Void apply(final OrderDefaultLink t) {
            // Saving is asynchronous; the callback object gets this closure and the link, so the list
            // and result callback stay reachable when the save completes.
            OrderDefaultSet.presetStore().save(t.getOrderDefault(), new AddSavedPreset(this, t));
            return null;
        }

        /**
         * When a preset is saved to the preset store, it joins the list of presets the store holds.
         */
        static class AddSavedPreset implements Consumer<OrderDefault> {
            final SavePreset closure;
            final OrderDefaultLink link;

            AddSavedPreset(SavePreset closure, OrderDefaultLink link) {
                this.closure = closure;
                this.link = link;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void accept(OrderDefault saved) {
                // Appends the OrderDefault that the store passes in, so entries arrive in the
                // order in which the store calls back.
                closure.remotePresets.add(saved);
            }
        }
    }

    /**
     * An action that moves each visited preset to LOCAL_ONLY through updateState, so its link is
     * notified and the modified state is left as it was.
     */
    static class UpdateToLocalOnly implements Functor<OrderDefaultLink, Void> {
        final OrderDefaultSet orderDefaultSet;

        UpdateToLocalOnly(OrderDefaultSet set) {
            orderDefaultSet = set;
        }

        @Override
        public Void apply(OrderDefaultLink t) {
            // Moves the default to LOCAL_ONLY through the link; the false argument differs from the
            // changeState call elsewhere.
            t.getOrderDefault().updateState(t, OrderDefault.State.LOCAL_ONLY, false);
            return null;
        }
    }

    /**
     * A Disposable handle for one listener registration; destroy removes that listener from the
     * set's live list.
     */
    static class ChangeListenerRemover implements Disposable {
        final OrderDefaultSetListener changeListener;
        final OrderDefaultSet orderDefaultSet;

        ChangeListenerRemover(OrderDefaultSet set, OrderDefaultSetListener listener) {
            orderDefaultSet = set;
            changeListener = listener;
        }

        /**
         * A second destroy finds nothing to remove, since List.remove simply returns false in that
         * case.
         */
        @Override
        public void destroy() {
            // Destroying this handle unregisters the listener given at construction from the set's
            // change listeners.
            OrderDefaultSet.getChangeListeners(orderDefaultSet).remove(this.changeListener);
        }
    }
}
