/*
 * Holds a page's kind and two display flags as getters and setters. A new instance is an expanded
 * ACCOUNT page that hides zero positions.
 */
package portfolio;

import mivalia.DontObfuscate;

/**
 * The settings of a portfolio page that the layout keeps: its kind, and whether closed positions
 * and the combo legs are shown.
 */
public class PortfolioSettings implements DontObfuscate {

    private PortfolioPageType m_pageType = PortfolioPageType.ACCOUNT;
    private boolean m_showZeroPositions;
    private boolean m_expanded = true;

    public PortfolioPageType getPageType() {
        return m_pageType;
    }

    public void setPageType(PortfolioPageType pageType) {
        // A null kind falls back to ACCOUNT, so getPageType never returns null.
        m_pageType = pageType == null ? PortfolioPageType.ACCOUNT : pageType;
    }

    public boolean isShowZeroPositions() {
        return m_showZeroPositions;
    }

    public void setShowZeroPositions(boolean showZeroPositions) {
        m_showZeroPositions = showZeroPositions;
    }

    public boolean isExpanded() {
        return m_expanded;
    }

    public void setExpanded(boolean expanded) {
        m_expanded = expanded;
    }
}
