/*
 * Adapts a NewsContent to AxisModel by forwarding both values on each call, so the axis follows
 * later changes to the content's sentiment and confidence.
 */
package feature.rss.details;

final class ContentAxisModel implements AxisModel {
    private final NewsContent m_content;

    ContentAxisModel(NewsContent content) {
        m_content = content;
    }

    @Override
    public int getSentiment() {
        return m_content.getSentiment();
    }

    @Override
    public double getConfidence() {
        return m_content.getConfidence();
    }
}
