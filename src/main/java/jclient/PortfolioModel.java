/*
 * Refreshes the session's portfolio display and looks up the main window's combo positions for an
 * account.
 */
package jclient;

/** The session's portfolio as the windows show it; refresh() redraws it, after a display setting changed. */
public class PortfolioModel {
    private final ClientSession m_session;

    PortfolioModel(ClientSession session) {
        m_session = session;
    }

    public void refresh() {
        // Fires the session's data-changed event; nothing of the portfolio is recomputed here.
        m_session.fireDataChanged();
    }

    public PortfolioModel getPortfolioData() {
        // Returns itself, so the portfolio's data is this model.
        return this;
    }

    /** The combo positions that the main window holds for the account. */
    public java.util.List<feature.combo.position.ComboPositionSource> getComboPositions(jalrotor.def.AccountSpec spec) {
        MainWindow main = ClientSession.getMainWindow();
        // Null, not an empty list, when there is no main window or the account spec is empty.
        if (main == null || jalrotor.def.AccountSpec.isEmpty(spec)) {
            return null;
        }
        feature.combo.position.ComboPositionManager manager = main.getComboPositionManager();
        // The manager keys combos by an account key that it builds from the spec's account.
        return manager.combos(manager.accountKey(spec.account()));
    }
}
