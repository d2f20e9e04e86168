/*
 * Pairs one comparison window's settings with a state of its own. Each controller makes its own
 * state, so windows never share one. Its inherited fireEvent is what StateListener calls once a
 * contract arrives.
 */
package feature.mutualfundcomparison;

import veldaren.wintab.WintabState;

/**
 * The controller of a comparison window: its saved settings and its state.
 */
public class MutualFundComparisonController extends WintabState {

    private final MutualFundComparisonConfig m_config;
    private final MutualFundComparisonState m_state = new MutualFundComparisonState();

    public MutualFundComparisonController(MutualFundComparisonConfig config) {
        m_config = config;
    }

    public MutualFundComparisonConfig getConfig() {
        return m_config;
    }

    public MutualFundComparisonState getState() {
        return m_state;
    }
}
