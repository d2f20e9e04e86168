/*
 * Observes a layout and, on any change, has the table's model fire a structure change so the
 * columns are built again. The argument is ignored.
 */
package trader.rebalance.portfolio;

import java.util.Observable;
import java.util.Observer;

/** Rebuilds the table's columns when the layout that it shows changes. */
class LayoutChangeObserver implements Observer
{
    private final PortfolioTable m_table;

    LayoutChangeObserver(PortfolioTable table)
    {
        m_table = table;
    }

    @Override
    public void update(Observable layout, Object arg)
    {
        m_table.getModel().refreshLayout();
    }
}
