/*
 * Performs one blocking logon. perform registers a single handler for logon and logout replies,
 * sends the request, waits up to the timeout for the first reply, and fills a new Logon from it.
 * Callers then check isAccepted and read the error, accounts, news sources or feature states; the
 * lists returned are live and mutable.
 */
package jconnection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import jfix.FixMessage;
import jfix.FixTags;

/*
 * Logs a user in over a connection: sends a logon (35=A with user name and password) and waits
 * for the server's answer, a logon (35=A, tag 1 the user's accounts, 6113 the news sources, 6035 its
 * feature states) or a
 * logout (35=5, tag 58 the reason).
 */
public class Logon {
    /**
     * Also used by Connection.send to recognise the logons it keeps for replay.
     */
    public static final String LOGON = "A";
    public static final String LOGOUT = "5";
    public static final int USERNAME = 553;
    public static final int PASSWORD = 554;
    public static final int SERVER_VERSION = 6034;
    public static final int NEWS_SOURCE = 6113;

    /** A feature's state for the user, one field a feature: name=state (jfix.AllowedFeatureStateEnum). */
    public static final int FEATURE_STATE = 6035;

    private final List<String> m_accounts = new ArrayList<>();
    private final List<String> m_newsSources = new ArrayList<>();
    private final List<jfix.FeatureState> m_featureStates = new ArrayList<>();
    private String m_error;

    public static Logon perform(Connection connection, String user, String password, long timeoutMillis) {
        Logon logon = new Logon();
        CompletableFuture<FixMessage> answer = new CompletableFuture<>();
        // The first logon or logout to arrive completes the future; later ones are ignored, since
        // complete succeeds only once.
        MessageHandler handler = answer::complete;
        // Both types are registered before sending, so the reply cannot arrive first; using one
        // handler object lets a single removeHandler drop both registrations.
        connection.addHandler(LOGON, handler);
        connection.addHandler(LOGOUT, handler);
        try {
            // If the connection is down, send drops this message, and the wait ends with the
            // timeout error.
            connection.send(new FixMessage().put(FixTags.MSG_TYPE, LOGON).put(USERNAME, user).put(PASSWORD, password));
            FixMessage reply = answer.get(timeoutMillis, TimeUnit.MILLISECONDS);
            if (LOGON.equals(reply.msgType())) {
                connection.setServerVersion(new ServerVersion(reply.getInt(SERVER_VERSION, 0)));
                for (String account : reply.getString(FixTags.ACCOUNT, "").split(FixTags.FIELD_DELIMITER)) {
                    // Empty pieces are skipped, so a reply without tag 1 gives an empty account
                    // list.
                    if (!account.isEmpty()) {
                        logon.m_accounts.add(account);
                    }
                }
                logon.m_newsSources.addAll(reply.getFields(NEWS_SOURCE));
                for (String feature : reply.getFields(FEATURE_STATE)) {
                    // Each field is split at its first '=': for "x=Y" the name is "x" and the
                    // state text is "Y", which valueOf must match to a constant name exactly, case
                    // included. Fields without '=' are skipped.
                    int eq = feature.indexOf('=');
                    if (eq < 0) {
                        continue;
                    }
                    try {
                        logon.m_featureStates.add(new jfix.FeatureState(jfix.AllowedFeatureStateEnum.valueOf(feature.substring(eq + 1)),
                                feature.substring(0, eq), null));
                    } catch (IllegalArgumentException e) {
                        // a state this client does not know: the feature is skipped
                    }
                }
            } else {
                logon.m_error = reply.getString(FixTags.TEXT, "Login refused");
            }
        } catch (TimeoutException e) {
            logon.m_error = "No answer from the server";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            logon.m_error = "Interrupted";
        } catch (ExecutionException e) {
            logon.m_error = String.valueOf(e.getCause());
        } finally {
            // Runs on every path, so no handler outlives the call.
            connection.removeHandler(handler);
        }
        return logon;
    }

    public boolean isAccepted() {
        // Accepted exactly when no error was set, so a timeout and a refused logon both count as
        // not accepted.
        return m_error == null;
    }

    public String getError() {
        return m_error;
    }

    public List<String> getAccounts() {
        return m_accounts;
    }

    /** The news sources the logon names, "code;name;capability,capability" each. */
    public List<String> getNewsSources() {
        return m_newsSources;
    }

    /** The states of the user's features that the server sent. */
    public List<jfix.FeatureState> getFeatureStates() {
        return m_featureStates;
    }
}
