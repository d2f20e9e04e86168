/*
 * Bundles what the OATS report tables need in one place: the report store, the collection it
 * holds, an optional content provider, and a popup menu handler made new for each facade.
 */
package feature.oats;

import feature.oats.data.ReportCollection;
import feature.oats.data.ReportStore;

import belvalio.IContentProvider;

import jclient.popup.PopupMenuBase;

/**
 * Gives the OATS report tables their store and the collection they show, the content their window
 * saves, and the popup menu of their rows.
 */
public class OatsFacade {
    private final ReportStore m_reportStore;
    private final IContentProvider m_contentProvider;
    private final PopupMenuBase m_popupHandler = new PopupMenuBase();

    public OatsFacade(ReportStore reportStore) {
        // With this constructor the content provider is null, so getContentProvider returns null.
        this(reportStore, null);
    }

    public OatsFacade(ReportStore reportStore, IContentProvider contentProvider) {
        m_reportStore = reportStore;
        m_contentProvider = contentProvider;
    }

    public IContentProvider getContentProvider() {
        return m_contentProvider;
    }

    public PopupMenuBase getPopupHandler() {
        return m_popupHandler;
    }

    public ReportStore getReportStore() {
        return m_reportStore;
    }

    public ReportCollection getReportCollection() {
        // The store is asked on every call, so this follows whatever collection the store holds at
        // that moment.
        return m_reportStore.getReportCollection();
    }
}
