/*
 * Holds what a comparison window shows and tells listeners when the fund, the selected contract or
 * the amount changes. The setters fire the shared Events object synchronously on the caller's
 * thread. StateListener, for one, answers a new symbol by requesting its contract and then calling
 * setSelectedOrder, which fires again. Titles and colors are fixed return values, not stored.
 */
package feature.mutualfundcomparison;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jclient.MarketData;

/**
 * The state of a comparison window: the fund, the selected solution, the amount invested, the
 * titles and colors of the compared series, and the views that show it.
 */
public class MutualFundComparisonState {

    /** The listeners told when the state changes. */
    public static class Events {
        /**
         * A copy-on-write list lets listeners be added while fire runs; a listener added mid-fire
         * is first called on the next fire.
         */
        private final List<Object> m_listeners = new CopyOnWriteArrayList<>();

        public void addListener(Object listener) {
            m_listeners.add(listener);
        }

        public void fire() {
            for (Object listener : m_listeners) {
                // Listeners that are not Runnable are kept but never called by fire.
                if (listener instanceof Runnable) {
                    ((Runnable) listener).run();
                }
            }
        }

        @Override
        public String toString() {
            return "Fund";
        }
    }

    private final Events m_events = new Events();
    private final List<Object> m_views = new CopyOnWriteArrayList<>();
    /**
     * An empty symbol means no fund yet, and StateListener sends no request for it.
     */
    private String m_symbol = "";
    private MarketData m_selectedOrder = MarketData.EMPTY;
    /**
     * Kept as display text with a grouping comma, not as a number.
     */
    private String m_investmentAmount = "10,000";
    private Object m_solutionType;

    public Events getEvents() {
        return m_events;
    }

    public void registerView(Object view) {
        m_views.add(view);
    }

    public void unregisterView(Object view) {
        // Removes one occurrence, matched by equals.
        m_views.remove(view);
    }

    public String getSymbol() {
        return m_symbol;
    }

    /**
     * Fires even when the symbol is unchanged; StateListener then skips the repeated request but
     * still refreshes.
     */
    public void setSymbol(String symbol) {
        m_symbol = symbol;
        m_events.fire();
    }

    public MarketData getSelectedOrder() {
        return m_selectedOrder;
    }

    public void setSelectedOrder(MarketData selectedOrder) {
        m_selectedOrder = selectedOrder;
        m_events.fire();
    }

    public String getInvestmentAmount() {
        return m_investmentAmount;
    }

    public void setInvestmentAmount(String amount) {
        m_investmentAmount = amount;
        m_events.fire();
    }

    public Object getSolutionType() {
        return m_solutionType;
    }

    /**
     * Unlike the other setters, this one fires no event.
     */
    public void setSolutionType(Object solutionType) {
        m_solutionType = solutionType;
    }

    public Color getFirstColor() {
        return new Color(0x4F, 0x81, 0xBD);
    }

    public String getSecondTitle() {
        return "ETF";
    }

    public Color getSecondColor() {
        return new Color(0x9B, 0xBB, 0x59);
    }

    public String getThirdTitle() {
        return "Hybrid";
    }

    public Color getThirdColor() {
        return new Color(0xF7, 0x96, 0x46);
    }
}
