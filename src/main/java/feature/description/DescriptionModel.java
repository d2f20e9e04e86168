/*
 * Holds the current ContractDescription and copies its three HTML parts into Data holders that
 * description panes read. setDescription is the single path for changes: it swaps the description,
 * refreshes the holders and then runs every listener on the calling thread. accept builds a
 * description from a table row and calls setDescription only when the result differs from the
 * current one. Panel visibility and the fundamentals switch are plain flags that callers set and
 * read.
 */
package feature.description;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTextPane;

import jclient.BaseRow;
import jclient.MarketData;

/**
 * The contract description a description panel shows, split into its stock, order and
 * fundamentals parts; listeners are told when it changes.
 */
public class DescriptionModel {

    /**
     * Part numbers for buildHtml; any number other than STOCK or ORDER selects the fundamentals
     * part.
     */
    public static final int STOCK = 1;
    public static final int ORDER = 2;
    public static final int FUNDAMENTALS = 3;

    /** The HTML of one part of the description, read by the pane that shows it. */
    public static class Data {
        private volatile String m_html = "";

        public String getHtml() {
            return m_html;
        }

        public void setHtml(String html) {
            // Null becomes "", so getHtml never returns null and hasOrderDescription and
            // hasFundamentals can call isEmpty on it.
            m_html = html == null ? "" : html;
        }
    }

    private final Data m_stockData = new Data();
    private final Data m_orderData = new Data();
    private final Data m_fundamentalsData = new Data();
    /**
     * Copy-on-write, so a listener added while listeners run doesn't disturb the loop and gets no
     * call for the current change.
     */
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts at EMPTY, and setDescription never stores null, so matches can read its keys without
     * a null check.
     */
    private volatile ContractDescription m_description = ContractDescription.EMPTY;
    private volatile boolean m_panelVisible;
    private volatile boolean m_fundamentalsEnabled = true;

    public Data getStockDescriptionData() {
        return m_stockData;
    }

    public Data getOrderDescriptionData() {
        return m_orderData;
    }

    public Data getFundamentalsData() {
        return m_fundamentalsData;
    }

    public void addListener(Runnable listener) {
        m_listeners.add(listener);
    }

    public ContractDescription getDescription() {
        return m_description;
    }

    public boolean isEmpty() {
        return m_description == null || m_description.isEmpty();
    }

    public boolean isCurrent(ContractDescription description) {
        return Objects.equals(m_description, description);
    }

    public boolean matches(int primaryKey, String secondaryKey) {
        return m_description.getPrimaryKey() == primaryKey && Objects.equals(m_description.getSecondaryKey(), secondaryKey);
    }

    public void setPanelVisible(boolean visible) {
        m_panelVisible = visible;
    }

    public boolean isPanelVisible() {
        return m_panelVisible;
    }

    public void setDescription(ContractDescription description) {
        // Null means no contract. The holders are set before the listeners run, so a listener that
        // reads them sees the new text.
        m_description = description == null ? ContractDescription.EMPTY : description;
        m_stockData.setHtml(m_description.getStockHtml());
        m_orderData.setHtml(m_description.getOrderHtml());
        m_fundamentalsData.setHtml(m_description.getFundamentalsHtml());
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }

    /** Takes the description of the row's contract and of its order; false when the row has no contract. */
    public boolean accept(BaseRow item) {
        MarketData data = item == null ? null : item.getMarketData();
        if (MarketData.isNullOrEmpty(data)) {
            return false;
        }
        // Financials are passed as null, so a description taken from a row has no fundamentals
        // part and clears any fundamentals shown before.
        ContractDescription description = ContractDescription.of(data, item.getOrder(), null);
        // Equal descriptions have the same HTML, so an unchanged row neither resets the holders
        // nor notifies listeners.
        if (!isCurrent(description)) {
            setDescription(description);
        }
        return true;
    }

    public boolean hasOrderDescription() {
        return !m_orderData.getHtml().isEmpty();
    }

    public boolean hasFundamentals() {
        return !m_fundamentalsData.getHtml().isEmpty();
    }

    public boolean isFundamentalsEnabled() {
        return m_fundamentalsEnabled;
    }

    public void setFundamentalsEnabled(boolean enabled) {
        m_fundamentalsEnabled = enabled;
    }

    public boolean isFundamentalsShown() {
        // Needs both the switch and actual content, so a description without financials hides the
        // fundamentals even when they are enabled.
        return m_fundamentalsEnabled && hasFundamentals();
    }

    /** The HTML page of a part (STOCK, ORDER or FUNDAMENTALS) in the pane's font. */
    public String buildHtml(int part, JTextPane pane) {
        Data data = part == STOCK ? m_stockData : part == ORDER ? m_orderData : m_fundamentalsData;
        // For example, a 12-point Dialog font gives style='font-family:Dialog;font-size:12pt' on
        // the body, while a pane with no font gets a bare body tag.
        String font = pane.getFont() == null ? "" : " style='font-family:" + pane.getFont().getFamily() + ";font-size:" + pane.getFont().getSize() + "pt'";
        return "<html><body" + font + ">" + data.getHtml() + "</body></html>";
    }

    public void dispose() {
        // Only drops the listeners; the description and the holders keep their last values.
        m_listeners.clear();
    }
}
