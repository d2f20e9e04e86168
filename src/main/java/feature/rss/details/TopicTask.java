/*
 * Callback that merges a related-contract result into the known combo, then always passes the
 * merged list on, even when nothing was added.
 */
package feature.rss.details;

import jalrotor.models.ResultCallback;

import jsecdef.ComboLeg;
import jsecdef.ComboLegInfo;

/**
 * The contracts related to an article's are in: those with a symbol routed SMART join the ones
 * known already, and the whole list goes to the caller.
 */
class TopicTask implements ResultCallback<ComboLegInfo> {
    private final ComboLegInfo m_combo;
    private final LoadOptions m_options;
    private final ResultCallback<ComboLegInfo> m_callback;

    TopicTask(ComboLegInfo combo, LoadOptions options, ResultCallback<ComboLegInfo> callback) {
        m_combo = combo;
        m_options = options;
        m_callback = callback;
    }

    @Override
    public void execute(ComboLegInfo result) {
        // With no known combo a fresh empty one is used, so the callback never gets null.
        ComboLegInfo merged = m_combo != null ? m_combo : new ComboLegInfo();
        // Nothing is merged from a null result, or when options are given but topics were not
        // asked for.
        if (result != null && (m_options == null || m_options.isRequestTopics())) {
            for (ComboLeg leg : result) {
                // Legs not routed SMART and legs already present are skipped, so repeats never
                // duplicate.
                if (NewsreadContentHolder.isSmartRouted(leg) && !merged.contains(leg)) {
                    merged.add(leg);
                }
            }
        }
        m_callback.execute(merged);
    }
}
