/*
 * Runnable that looks up the registry entry for the key's model and asks that entry's loader to
 * reload the key's portfolio id.
 */
package portfolio.view;

//**********************************************
// ReloadTask
//**********************************************
class ReloadTask implements Runnable {
    final ModelPortfolioKey config;

    ReloadTask(ModelPortfolioKey config) {
        this.config = config;
    }

    @Override
    public void run() {
        PortfolioRegistry.get(config.modelKey).getLoader().reload(config.portfolioId);
    }
}
