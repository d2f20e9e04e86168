/*
 * One session is shared by every instance. setSession writes a static field that session() reads,
 * so DEFAULT and any new ValueContext see the same session. That session is null until one
 * registers.
 */
package jibtypes;

import jclient.ClientOrder;

/**
 * What an order attribute's value is judged against: the session whose orders it may look up.
 * The session registers itself with {@link #setSession} once logged in.
 */
public class ValueContext {

    /** The orders of the session, including those no longer live. */
    public interface OrderCache {
        ClientOrder find(long orderId);
    }

    /** The part of the session that attributes read. */
    public interface Session {
        OrderCache orderCache();
    }

    public static final ValueContext DEFAULT = new ValueContext();

    /**
     * volatile, so a session set on one thread is seen by lookups on other threads.
     */
    private static volatile Session s_session;

    public static void setSession(Session session) {
        s_session = session;
    }

    public Session session() {
        return s_session;
    }
}
