/*
 * Mutable holder shared by the chain panel and its table. The table reads the detail size when it
 * widens and the fixed-contracts flag when it pads rows; the detail size starts null.
 */
package feature.optionchain.ui;

import java.awt.Dimension;

/** How a chain panel is laid out now: the size of its details, and whether it shows a fixed set of contracts. */
class ChainViewState {
    private Dimension m_detailSize;
    private boolean m_fixedContracts;

    Dimension detailSize() {
        return m_detailSize;
    }

    void setDetailSize(Dimension detailSize) {
        m_detailSize = detailSize;
    }

    boolean hasFixedContracts() {
        return m_fixedContracts;
    }

    void setFixedContracts(boolean fixedContracts) {
        m_fixedContracts = fixedContracts;
    }
}
