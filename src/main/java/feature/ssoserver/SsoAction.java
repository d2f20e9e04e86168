/*
 * Models a sign-on request as an action name plus an argument, and turns it into link text and
 * back: toLink writes "sso:action?argument", and launch parses that form and sends the action. The
 * factory methods build the subscribe and research actions from collections, sorted and
 * de-duplicated through a TreeSet, so the same set always makes the same link. Every send goes
 * through the shared CLIENT, which only logs the link.
 */
package feature.ssoserver;

import java.util.Collection;
import java.util.Locale;
import java.util.TreeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A request to the single sign-on service, which opens the broker's web pages (subscriptions,
 * account management, research of a symbol) already signed in. The sign-on service is not part of
 * this program: CLIENT hands each action to the log, and a link names its action as
 * "sso:&lt;action&gt;[?&lt;argument&gt;]".
 */
public class SsoAction {
    private static final Logger LOG = LogManager.getLogger(SsoAction.class);
    public static final String LINK_PREFIX = "sso:";
    public static final Client CLIENT = new Client();

    private final String m_action;
    private final String m_argument;

    public SsoAction(String action, String argument) {
        m_action = action;
        // A null argument becomes empty, so toLink never adds a "?" for it.
        m_argument = argument == null ? "" : argument;
    }

    public String getAction() {
        return m_action;
    }

    public String getArgument() {
        return m_argument;
    }

    public String toLink() {
        // Example: action "am" with argument "settings" gives "sso:am?settings"; an empty argument
        // gives just "sso:am".
        return LINK_PREFIX + m_action + (m_argument.isEmpty() ? "" : "?" + m_argument);
    }

    @Override
    public String toString() {
        return toLink();
    }

    public static SsoAction subscriptionRequest(Collection<String> features) {
        // Example: features "b", "a", "a" join as "a,b"; a null collection makes the TreeSet
        // constructor throw.
        return new SsoAction("subscribe", String.join(",", new TreeSet<>(features)));
    }

    public static SsoAction forSymbols(Collection<String> symbols) {
        return new SsoAction("research", String.join(",", new TreeSet<>(symbols)));
    }

    public static void requestAm(String page) {
        CLIENT.send(new SsoAction("am", page));
    }

    public static boolean isSsoLink(String text) {
        // Leading space and letter case are ignored, so " SSO:x" counts as a link; null does not.
        return text != null && text.trim().toLowerCase(Locale.ROOT).startsWith(LINK_PREFIX);
    }

    /** Sends the action that a "sso:" link names. */
    public static void launch(String link) {
        // The prefix is cut by its length, so " sso:am?x " gives body "am?x", and "SSO:am" also
        // gives "am"; a null link throws.
        String body = link.trim().substring(LINK_PREFIX.length());
        int query = body.indexOf('?');
        // Only the first '?' splits, so "a?b?c" gives action "a" and argument "b?c".
        CLIENT.send(query < 0 ? new SsoAction(body, "") : new SsoAction(body.substring(0, query), body.substring(query + 1)));
    }

    /** The key of a service setting: its name, upper case; empty for none. */
    public static String getKey(Object service) {
        // Uses the root locale so the key does not change with the user's language settings.
        return service == null ? "" : service.toString().toUpperCase(Locale.ROOT);
    }

    /** A service id such as "market_grader" shown as "Market Grader". */
    public static String toDisplayName(String serviceId) {
        if (serviceId == null) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        // Runs of underscores or whitespace split the words, and the empty word a leading
        // separator leaves is skipped; e.g. "ACCOUNT__id" gives "Account Id".
        for (String word : serviceId.split("[_\\s]+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return name.toString();
    }

    /** The program's side of the sign-on service; with no service at hand it logs what it is asked. */
    public static class Client {
        public void send(SsoAction action) {
            LOG.info("single sign-on request " + action.toLink());
        }

        /**
         * perform does exactly what send does.
         */
        public void perform(SsoAction action) {
            send(action);
        }
    }
}
