/*
 * Runnable that, when run, clears the view of the holder's panel, fetched through
 * PortfolioPanel.getView; it does not reload anything.
 */
package portfolio.view;

//**********************************************
// RefreshTask
//**********************************************
class RefreshTask implements Runnable {
    final PortfolioPanelHolder axis;

    RefreshTask(PortfolioPanelHolder axis) {
        this.axis = axis;
    }

    @Override
    public void run() {
        PortfolioPanel.getView(axis.panel).clear();
    }
}
