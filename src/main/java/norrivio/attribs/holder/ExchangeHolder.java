/*
 * Maps an exchange id, as orders and quotes carry it, to the name the server gave it. register
 * fills the map and nameOf reads it, falling back to the id as text.
 */
package norrivio.attribs.holder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The exchanges the server named, by the id orders and quotes carry.
 */
public final class ExchangeHolder {

    /**
     * A ConcurrentHashMap, so register and nameOf may run on different threads without outside
     * locking.
     */
    private static final Map<Integer, String> s_names = new ConcurrentHashMap<>();

    private ExchangeHolder() {
    }

    public static void register(int id, String name) {
        // A later call for the same id replaces the earlier name.
        s_names.put(id, name);
    }

    /** The exchange's name; its id as text when the server did not name it. */
    public static String nameOf(int id) {
        String name = s_names.get(id);
        return name != null ? name : String.valueOf(id);
    }
}
