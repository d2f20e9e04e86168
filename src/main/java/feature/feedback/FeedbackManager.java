/*
 * A singleton owns one Store, a thread-safe set of answered request names. Callers check
 * isAnswered before asking and call setAnswered afterwards, and reset forgets all answers.
 */
package feature.feedback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers which feedback requests the user has answered, so each is asked once.
 */
public final class FeedbackManager {

    private static final FeedbackManager INSTANCE = new FeedbackManager();

    /** The answered feedback requests by name. */
    public static class Store {
        /**
         * Only the presence of a key matters, since the value is always TRUE; ConcurrentHashMap
         * rejects a null name with NullPointerException.
         */
        private final Map<String, Boolean> m_answered = new ConcurrentHashMap<>();

        public boolean isAnswered(String name) {
            return m_answered.containsKey(name);
        }

        public void setAnswered(String name) {
            m_answered.put(name, Boolean.TRUE);
        }

        public void reset() {
            m_answered.clear();
        }
    }

    private final Store m_store = new Store();

    private FeedbackManager() {
    }

    public static FeedbackManager instance() {
        return INSTANCE;
    }

    public Store store() {
        return m_store;
    }
}
