/*
 * Callback for the contract lookup an article triggers; it drops the result when the holder was
 * destroyed meanwhile, else picks which window the article fills.
 */
package feature.rss.details;

import feature.mt.shared.reuters.ReutersNewsItem;

import java.util.List;

import jclient.MarketData;

import belvalio.WindowGroup;

import jalrotor.models.ResultCallback;

/**
 * The contracts an article names are in: it opens in the news window of the first one, or, when
 * none is known, in its own window.
 */
class ItemLoadTask implements ResultCallback<List<MarketData>> {
    private final NewsreadContentHolder m_holder;
    private final WindowGroup m_windowGroup;
    private final ReutersNewsItem m_item;

    ItemLoadTask(NewsreadContentHolder holder, WindowGroup windowGroup, ReutersNewsItem item) {
        m_holder = holder;
        m_windowGroup = windowGroup;
        m_item = item;
    }

    @Override
    public void execute(List<MarketData> contracts) {
        if (NewsreadContentHolder.destroyedFlag(m_holder).get()) {
            return;
        }
        // A null or empty list, or an empty first contract, falls back to the article's own
        // window, marked checked before it is filled; only the first contract decides, and the
        // rest of the list is ignored.
        if (contracts == null || contracts.isEmpty() || MarketData.isEmpty(contracts.get(0))) {
            m_holder.setChecked(true);
            m_holder.fillFromItem(m_item);
        } else {
            NewsreadContentHolder.showNewsWindow(m_holder, contracts.get(0), m_windowGroup, m_item);
        }
    }
}
