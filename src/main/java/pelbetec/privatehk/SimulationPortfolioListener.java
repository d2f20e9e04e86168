/*
 * Each pack change prints "enabled" or "disabled" to the owning action's output, based on
 * pack.isEnabled at the time of the change rather than on any stored state.
 */
package pelbetec.privatehk;

import feature.performance.portfolio.PortfolioPack;

/** Logs each change of the test portfolio pack. */
class SimulationPortfolioListener implements PortfolioPack.Listener {
    private final PrivateHotkeyAction m_action;

    SimulationPortfolioListener(PrivateHotkeyAction action) {
        m_action = action;
    }

    @Override
    public void onPackChanged(PortfolioPack pack) {
        m_action.getOutput().print("Portfolio pack " + (pack.isEnabled() ? "enabled" : "disabled"));
    }
}
