/*
 * Receives the outcome of a model portfolio load and logs it under the model name given at
 * construction: the loaded account's string form on success, the failure message otherwise.
 */
package pelbetec.privatehk;

import portfolio.model.ModelPortfolioLoader;
import portfolio.xml.PortfolioAccount;

/** Logs the ideal model portfolio that was loaded, beside the model it was asked for. */
class ModelPortfolioCallback implements ModelPortfolioLoader.Callback {
    private final PrivateHotkeyAction m_action;
    private final ModelPortfolioLoader m_loader;
    private final String m_model;

    ModelPortfolioCallback(PrivateHotkeyAction action, ModelPortfolioLoader loader, String model) {
        m_action = action;
        m_loader = loader;
        m_model = model;
    }

    @Override
    public void loaded(PortfolioAccount portfolio) {
        m_action.output().log("Model " + m_model + ": " + portfolio);
    }

    @Override
    public void failed(String message) {
        // Success and failure lines share the model prefix, so each can be matched to its request
        // in the log.
        m_action.output().log("Model " + m_model + " failed: " + message);
    }
}
