/*
 * Answers what the logged-in user may do. It reads the session's feature states and feature flags,
 * its login state and its accounts. Every check is worked out at call time, so a change in the
 * session shows at once. onPermissionsChanged makes the windows look at the permissions again.
 */
package jclient;

/** What the logged-in user may do: trading needs a live session with an account. */
public class Permissions {
    private final ClientSession m_session;

    Permissions(ClientSession session) {
        m_session = session;
    }

    /** The sids the server sent with the feature's state at logon; empty when it sent none. */
    public java.util.Set<String> getSids(String feature) {
        jfix.FeatureState state = m_session.getFeatureStates().getState(feature);
        // Both a missing state and a state without sids give an empty set, so callers never get
        // null.
        return state == null || state.getSids() == null ? java.util.Collections.emptySet() : state.getSids();
    }

    public boolean isPermitted() {
        // Only looks at whether the client is logged in.
        return ClientSession.isLoggedIn();
    }

    public boolean allowsTradingAction() {
        // Needs an active session and at least one account. Logged in with no accounts is not
        // enough.
        return ClientSession.isActive() && !m_session.accounts().isEmpty();
    }

    public boolean isPortfolioBuilderAllowed() {
        // Allowed exactly when trading actions are allowed.
        return allowsTradingAction();
    }

    public boolean isMiscAccessEnabled() {
        return m_session.features().isAllowed(Features.MISC_ACCESS);
    }

    /** Pushing securities-lending market data is a private hotkey's job. */
    public boolean isSlbPushAllowed() {
        return m_session.features().privateHotkeysAllowed();
    }

    /** The permissions changed: the windows that show the session's data look at them again. */
    public void onPermissionsChanged() {
        // Fires the session's data-changed event; windows that listen for it then check the
        // permissions again.
        m_session.fireDataChanged();
    }
}
