/*
 * Per-panel view state: the series view style, which starts as the list style, and an expiry
 * selector. filterContracts cleans the contract array that a chain is built from.
 */
package feature.optionchain.ui;

import feature.optionseries.OptionSeriesSingleExpiry;
import feature.optionseries.OptionSeriesViewStyle;

import java.util.Arrays;

import jsecdef.ComboLeg;

/**
 * How a chain panel lays out its expiries: all in one list, or one tab an expiry with the
 * selector's expiry shown; and the contracts it keeps of a chain (those with an expiry).
 */
class ChainSeriesView {
    private OptionSeriesViewStyle m_viewStyle = OptionSeriesViewStyle.LIST_VIEW_STYLE;
    private final ExpirySelector m_expirySelector = new ExpirySelector();

    /** The expiry tab that is selected; none selects every expiry. */
    static class ExpirySelector {
        private OptionSeriesSingleExpiry m_selected;

        OptionSeriesSingleExpiry selectedExpiry() {
            return m_selected;
        }

        /**
         * Accepts null, which returns the selector to its unselected state.
         */
        void select(OptionSeriesSingleExpiry expiry) {
            m_selected = expiry;
        }
    }

    OptionSeriesViewStyle getViewStyle() {
        return m_viewStyle;
    }

    void setViewStyle(OptionSeriesViewStyle viewStyle) {
        m_viewStyle = viewStyle;
    }

    ExpirySelector expirySelector() {
        return m_expirySelector;
    }

    ComboLeg[] filterContracts(ComboLeg[] contracts) {
        // Returns a new array and leaves the input untouched. Null entries and legs without an
        // expiry are dropped, so the legs A (with an expiry), null and B (without one) give just
        // A. A null array throws NullPointerException.
        return Arrays.stream(contracts).filter(leg -> leg != null && leg.getExpiry() != null).toArray(ComboLeg[]::new);
    }
}
