/*
 * A singleton holds the host list and endpoint of the last simulated switch. simulate replaces
 * both and logs the switch, and the getters read them from any thread.
 */
package feature.disaster;

import java.util.ArrayList;
import java.util.List;

import jutils.AppUtils;

/**
 * Switches the session to the backup hosts when its site fails; a simulation names the hosts and
 * the endpoint to switch to.
 */
public final class DisasterRecovery {

    private static final DisasterRecovery INSTANCE = new DisasterRecovery();

    private volatile List<Object> m_hosts = new ArrayList<>();
    private volatile Object m_endpoint;

    private DisasterRecovery() {
    }

    public static DisasterRecovery getInstance() {
        return INSTANCE;
    }

    public void simulate(List<?> hosts, Object endpoint) {
        // The hosts are copied, so later changes to the caller's list don't reach here, and a null
        // list throws NullPointerException. Hosts and endpoint are two separate volatile writes,
        // not one atomic update.
        m_hosts = new ArrayList<>(hosts);
        m_endpoint = endpoint;
        AppUtils.log("Disaster recovery: switching to " + endpoint + " of " + hosts);
    }

    public List<Object> getHosts() {
        // Returns the held list itself, not a copy.
        return m_hosts;
    }

    public Object getEndpoint() {
        return m_endpoint;
    }
}
