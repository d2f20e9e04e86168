/*
 * Maps each position view to its positions keyed by contract conid, filled by putPosition and read
 * by findPosition.
 */
package feature.combo.position;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jclient.MarketData;
import jcolumn.portfolio.PositionView;
import portfolio.PortfolioPosition;

/**
 * The portfolio positions the combo manager knows, by view and contract.
 */
public class PositionStore {

    private final Map<PositionView, Map<Integer, PortfolioPosition>> m_positions = new ConcurrentHashMap<>();

    public void putPosition(PositionView view, MarketData marketData, PortfolioPosition position) {
        // The view's inner map is created on first use; a later position for the same conid
        // replaces the earlier one.
        m_positions.computeIfAbsent(view, v -> new ConcurrentHashMap<>()).put(marketData.getConid(), position);
    }

    public PortfolioPosition findPosition(MarketData marketData, PositionView view) {
        Map<Integer, PortfolioPosition> positions = m_positions.get(view);
        // Null when the view has no positions, the contract is null, or nothing was stored for its
        // conid.
        return positions == null || marketData == null ? null : positions.get(marketData.getConid());
    }
}
