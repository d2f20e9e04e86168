/*
 * Caches the latest suggestion per account in a concurrent map, so suggestions can be stored and
 * read from different threads. Outgoing messages go to the session unchanged.
 */
package trader.exercise;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import feature.optionexercise.suggestion.Suggestion;

import jclient.ClientSession;

import jfix.OmsMessage;

/** The option exercise manager: the server's exercise suggestion of each account, and the exercise messages it sends. */
public class ExerciseManager
{
    private final ClientSession m_session;
    private final Map<String, Suggestion> m_suggestions = new ConcurrentHashMap<String, Suggestion>();

    public ExerciseManager(ClientSession session)
    {
        m_session = session;
    }

    public void setSuggestion(Suggestion suggestion)
    {
        // A newer suggestion for the same account replaces the older one; ConcurrentHashMap
        // rejects null keys, so a suggestion with a null account throws.
        m_suggestions.put(suggestion.getAccount(), suggestion);
    }

    /** The latest suggestion for the account; null before the server sent one. */
    public Suggestion getSuggestion(String account)
    {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return account == null ? null : m_suggestions.get(account);
    }

    public void send(OmsMessage message)
    {
        m_session.send(message);
    }
}
