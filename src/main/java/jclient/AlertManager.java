/*
 * Opens the alerts window through the main window.
 */
package jclient;

import ji18n.Language;

import trader.alert.AlertContent;

/** Opens the alerts window of the session for a contract. */
public class AlertManager {
    private final ClientSession m_session;

    AlertManager(ClientSession session) {
        m_session = session;
    }

    public void openAlert(MarketData data) {
        // Without a main window nothing happens, not even the log line; with one, the symbol is
        // logged before the window opens.
        MainWindow window = ClientSession.getMainWindow();
        if (window != null) {
            m_session.log("Alert for " + data.getSymbol());
            window.openWindow(Language.get("Alerts"), AlertContent.class);
        }
    }
}
