package feature.oats;

import feature.oats.data.ReportCollection;
import feature.oats.data.ReportStore;

/** Gives the OATS report tables their store and the collection they show. */
public class RatingValue {
    private final ReportStore m_reportStore;

    public RatingValue(ReportStore reportStore) {
        m_reportStore = reportStore;
    }

    public ReportStore getReportStore() {
        return m_reportStore;
    }

    public ReportCollection getReportCollection() {
        return m_reportStore.getReportCollection();
    }
}
