package feature.rss.details;

final class ChartAxis implements AxisModel {
    private final NewsContent m_content;

    ChartAxis(NewsContent content) {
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
