/*
 * An immutable pair of a model key and a portfolio id, both fixed at construction.
 */
package portfolio.view;

/**
 * A portfolio that the server keeps for a model: the model's key and the portfolio's id.
 */
class ModelPortfolioKey {
    final String modelKey;
    final String portfolioId;

    ModelPortfolioKey(String modelKey, String portfolioId) {
        this.modelKey = modelKey;
        this.portfolioId = portfolioId;
    }
}
