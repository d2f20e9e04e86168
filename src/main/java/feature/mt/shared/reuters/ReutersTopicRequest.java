/*
 * Implemented by ReutersNewsItem, which returns a copy of its contract ids.
 */
package feature.mt.shared.reuters;

/**
 * A request for the news topics of the contracts a news item names.
 */
public interface ReutersTopicRequest {

    int[] getConids();
}
