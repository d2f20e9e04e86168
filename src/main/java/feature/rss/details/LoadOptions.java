/*
 * A mutable flag, false until set; TopicTask merges related contracts only when it is true or when
 * no options are given.
 */
package feature.rss.details;

/** How an article is loaded: whether the topics related to its contracts are asked for too. */
public class LoadOptions {
    private boolean m_requestTopics;

    public boolean isRequestTopics() {
        return m_requestTopics;
    }

    public void setRequestTopics(boolean requestTopics) {
        m_requestTopics = requestTopics;
    }
}
