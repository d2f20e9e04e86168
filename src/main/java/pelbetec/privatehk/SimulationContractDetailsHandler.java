/*
 * Prints the received contract details, then walks the position map. It multiplies each quantity
 * by the price stored under the same conid, prints each position, and finally prints the summed
 * value. A disabled pack is only noted; the total is computed either way.
 */
package pelbetec.privatehk;

import java.util.Map;

import feature.performance.portfolio.PortfolioPack;

import jalrotor.models.ResultCallback;

/** Takes the details of the typed contracts and logs each one's position, price and value in the test portfolio. */
class SimulationContractDetailsHandler implements ResultCallback<Object> {
    private final PrivateHotkeyAction m_action;
    private final Map<Integer, Integer> m_positions;
    private final Map<Integer, Double> m_prices;
    private final PortfolioPack m_pack;

    SimulationContractDetailsHandler(PrivateHotkeyAction action, Map<Integer, Integer> positions, Map<Integer, Double> prices, PortfolioPack pack) {
        m_action = action;
        m_positions = positions;
        m_prices = prices;
        m_pack = pack;
    }

    @Override
    public void execute(Object details) {
        m_action.getOutput().print("Contract details: " + details);
        double total = 0;
        for (Map.Entry<Integer, Integer> position : m_positions.entrySet()) {
            // Each conid in the positions needs an entry in the price map, because the lookup is
            // unboxed into a double.
            double price = m_prices.get(position.getKey());
            // For example, a position of 100 at 2.5 adds 250 to the total.
            total += position.getValue() * price;
            m_action.getOutput().print(position.getKey() + ": " + position.getValue() + " @ " + price);
        }
        m_action.getOutput().print("Portfolio value " + total + (m_pack.isEnabled() ? "" : " (pack disabled)"));
    }
}
