/*
 * Runnable that clears the view of the panel reached through a ConfigHelper, fetched with
 * PortfolioPanel.getView.
 */
package portfolio.view;

//**********************************************
//ViewRefreshTask
//**********************************************
class ViewRefreshTask implements Runnable {
    final ConfigHelper helper;

    ViewRefreshTask(ConfigHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        PortfolioPanel.getView(helper.panel).clear();
    }
}
