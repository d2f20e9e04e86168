package jibtypes;

import jclient.ClientSession;

/**
 * What an order attribute's value is judged against: the session whose orders it reads.
 */
public class ValueContext {

    public static final ValueContext DEFAULT = new ValueContext();

    public ClientSession session() {
        return ClientSession.instance();
    }
}
