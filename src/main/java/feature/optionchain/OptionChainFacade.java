/*
 * Tab model holding an option chain's state: the preferences passed in, its own view settings and
 * option settings, the column layout, the current contract and the expanded flag. Only the
 * contract and the expanded flag change after construction. The rest are fixed references that the
 * getters hand out to the tab.
 */
package feature.optionchain;

import jclient.MarketData;

import jcolumn.Layout;

import trader.option.FacadeAdapter;
import trader.option.OptionSettings;

/**
 * The model of an option chain tab: the underlying whose chain it shows, the settings and column
 * layout of its table, the saved preferences and what the view shows now, and whether its rows are
 * expanded to their details.
 */
public class OptionChainFacade implements FacadeAdapter, veldaren.wintab.TabModel {
    private final OptionChainConfig m_preferences;
    private final OptionChainViewSettings m_viewSettings = new OptionChainViewSettings();
    private final OptionSettings m_settings = new OptionSettings();
    private final Layout m_layout;
    /**
     * Starts as MarketData.EMPTY, and setContract turns null into EMPTY, so contract() never
     * returns null.
     */
    private MarketData m_contract = MarketData.EMPTY;
    private boolean m_expanded;

    public OptionChainFacade(OptionChainConfig preferences, Layout layout) {
        m_preferences = preferences;
        m_layout = layout;
        // Copied once. A later change to the preferences does not reach the view settings unless
        // it is copied again.
        m_viewSettings.setShowVolatility(preferences.showVolatility());
    }

    /**
     * A fixed key that does not depend on the preferences.
     */
    public String themeKey() {
        return "Classic";
    }

    public OptionChainConfig preferences() {
        return m_preferences;
    }

    public OptionChainViewSettings viewSettings() {
        return m_viewSettings;
    }

    public OptionSettings settings() {
        return m_settings;
    }

    @Override
    public Layout layout() {
        return m_layout;
    }

    @Override
    public boolean isExpanded() {
        return m_expanded;
    }

    public void setExpanded(boolean expanded) {
        m_expanded = expanded;
    }

    public MarketData contract() {
        return m_contract;
    }

    public void setContract(MarketData contract) {
        m_contract = contract == null ? MarketData.EMPTY : contract;
    }
}
