package portfolio.view;

//**********************************************
// RefreshTask
//**********************************************
class RefreshTask implements Runnable {
    final FinancialAxis axis;

    RefreshTask(FinancialAxis axis) {
        this.axis = axis;
    }

    @Override
    public void run() {
        // Clears the view rather than refreshing it. The axis supplies the panel.
        PortfolioPanel.getView(axis.panel).clear();
    }
}
