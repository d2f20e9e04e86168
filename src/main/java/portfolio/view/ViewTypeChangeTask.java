/*
 * Runnable that calls onViewTypeChanged on its panel when run.
 */
package portfolio.view;

class ViewTypeChangeTask implements Runnable {
    final PortfolioPanel panel;

    ViewTypeChangeTask(PortfolioPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.onViewTypeChanged();
    }
}
