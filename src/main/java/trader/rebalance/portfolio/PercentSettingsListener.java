/*
 * On any settings change, refreshes every row of the table's model, from 0 to the last. With no
 * rows the range is 0 to -1, and refreshRows does nothing.
 */
package trader.rebalance.portfolio;

import belvalio.event.SettingsListener;

/** Shows the table's percent values again when the rebalance settings change. */
class PercentSettingsListener implements SettingsListener
{
    private final PortfolioTable m_table;

    PercentSettingsListener(PortfolioTable table)
    {
        m_table = table;
    }

    @Override
    public void settingsChanged()
    {
        m_table.getModel().refreshRows(0, m_table.getModel().getRowCount() - 1);
    }
}
