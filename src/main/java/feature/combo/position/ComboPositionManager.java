/*
 * Keeps each account's combo positions in lists under the key accountKey gives, matches a set of
 * leg contracts to one of them, and forwards close requests to the closer installed with
 * setCloser. Combos must be added under the same key that find and combos are later called with.
 */
package feature.combo.position;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import jclient.MarketData;

/**
 * The combo positions of each account: finds the combo whose legs are exactly the given contracts,
 * and hands a request to close one to the closer the program sets.
 */
public class ComboPositionManager {

    private final Map<Object, List<ComboPositionSource>> m_combos = new ConcurrentHashMap<>();
    private final PositionStore m_configHelper = new PositionStore();
    private volatile Consumer<Object[]> m_closer;

    /** Whether positions are grouped into combos: unless the session does not offer it. */
    public boolean isEnabled() {
        return !jclient.ClientSession.getInstance().accountContext().disablesComboGrouping();
    }

    public PositionStore getConfigHelper() {
        return m_configHelper;
    }

    /** The key under which an account's combos are kept: the account itself, or none. */
    public Object accountKey(Object account) {
        // Null maps to the empty string and anything else to its text, so two accounts with the
        // same toString share one list.
        return account == null ? "" : account.toString();
    }

    public void add(Object accountKey, ComboPositionSource combo) {
        // The list for a key is created by the first combo added under it.
        m_combos.computeIfAbsent(accountKey, k -> new ArrayList<>()).add(combo);
    }

    public List<ComboPositionSource> combos(Object accountKey) {
        // A copy, so callers can change the result without touching the stored list; an unknown
        // key gives an empty list.
        return new ArrayList<>(m_combos.getOrDefault(accountKey, new ArrayList<>()));
    }

    public ComboPositionSource find(Object accountKey, List<MarketData> legs) {
        // Legs are compared as conid sets, ignoring order, ratios and repeats: legs with conids 7
        // and 3 match a combo whose legs are 3, 7, 7. The first match in add order wins, and null
        // means none matched.
        Set<Integer> wanted = conids(legs);
        for (ComboPositionSource combo : m_combos.getOrDefault(accountKey, new ArrayList<>())) {
            if (conids(combo.legs()).equals(wanted)) {
                return combo;
            }
        }
        return null;
    }

    private static Set<Integer> conids(List<MarketData> legs) {
        Set<Integer> conids = new HashSet<>();
        for (MarketData leg : legs) {
            conids.add(leg.getConid());
        }
        return conids;
    }

    public void setCloser(Consumer<Object[]> closer) {
        m_closer = closer;
    }

    /** Asks the closer to close the combo in the account: account, combo, quantity, legs, origin. */
    public void close(Object account, ComboPositionSource combo, Object quantity, List<MarketData> legs, Object origin) {
        // Read once so a concurrent setCloser cannot swap it between the null check and the call;
        // with no closer set the request is dropped.
        Consumer<Object[]> closer = m_closer;
        if (closer != null) {
            closer.accept(new Object[] { account, combo, quantity, legs, origin });
        }
    }
}
