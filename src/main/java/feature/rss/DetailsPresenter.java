/*
 * Keeps the selected contract and its trimmed description, and runs every listener after each
 * setOrder so they can reread getDetailsText or hasDetails. The copy-on-write list lets a listener
 * add or remove listeners while the others are being run.
 */
package feature.rss;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jclient.MarketData;

import veldaren.DetailsValueField;

/**
 * Presents the details text of the selected contract (a fund's description) in a details field,
 * and tells its listeners when the contract, and with it the text, changes.
 */
public class DetailsPresenter {
    private final List<Runnable> m_listeners = new CopyOnWriteArrayList<>();
    private MarketData m_order = MarketData.EMPTY;
    private String m_detailsText = "";

    public void setOrder(MarketData order) {
        // A null order is stored as MarketData.EMPTY, so getOrder never returns null; an empty
        // order or a null description gives empty details text.
        m_order = order == null ? MarketData.EMPTY : order;
        String text = MarketData.isEmpty(m_order) ? null : m_order.getDescription();
        m_detailsText = text == null ? "" : text.trim();
        for (Runnable listener : m_listeners) {
            listener.run();
        }
    }

    public MarketData getOrder() {
        return m_order;
    }

    public boolean hasDetails() {
        return !m_detailsText.isEmpty();
    }

    public String getDetailsText() {
        return m_detailsText;
    }

    public DetailsValueField createDetailsField() {
        return new DetailsValueField();
    }

    public void addListener(Runnable listener) {
        m_listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        m_listeners.remove(listener);
    }
}
