/*
 * Callback for the related-contract lookup: unless the holder is destroyed, it stores the result
 * on the holder and delivers the article again with a topic list.
 */
package feature.rss.details;

import feature.mt.ContentTag;

import jalrotor.models.ResultCallback;

import jsecdef.ComboLeg;
import jsecdef.ComboLegInfo;

/** The article's related contracts are in: its windows show its text again, with them as related topics. */
class LoadTopicTask implements ResultCallback<ComboLegInfo> {
    private final NewsreadContentHolder m_holder;
    private final ContentTag m_tag;
    private final LoadOptions m_options;

    LoadTopicTask(NewsreadContentHolder holder, ContentTag tag, LoadOptions options) {
        m_holder = holder;
        m_tag = tag;
        m_options = options;
    }

    @Override
    public void execute(ComboLegInfo info) {
        if (NewsreadContentHolder.destroyedFlag(m_holder).get()) {
            return;
        }
        NewsreadContentHolder.assignComboLegInfo(m_holder, info);
        StringBuilder topics = new StringBuilder();
        // Symbols are joined with ", " in the info's order: legs AAA and BBB give "AAA, BBB", and
        // no legs give an empty string.
        for (ComboLeg leg : info) {
            if (topics.length() > 0) {
                topics.append(", ");
            }
            topics.append(leg.getSymbol());
        }
        // The new tag keeps the old text and source and replaces only the topics.
        NewsreadContentHolder.deliverContent(m_holder, new ContentTag(m_tag.getText(), m_tag.getSource(), topics.toString()), m_options);
    }
}
