/*
 * Runs the client's start on the thread it is given. It logs in, first with the launch parameters
 * and otherwise through the login dialog, then sets up the logged-in ClientSession and the main
 * window. login connects and logs on, and leaves the connection, accounts and news sources in
 * fields that run reads only after a null, successful, result. The window is built on the Swing
 * event thread, and the start-up notices follow only once it shows.
 */
package jclient;

import java.io.IOException;
import java.util.List;

import javax.swing.SwingUtilities;

import jclient.login.LoginDialog;
import jconnection.Connection;
import jconnection.Logon;
import ji18n.Language;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import twslaunch.jclient.login.LaunchArgs;
import twslaunch.jclient.login.LoginInfo;
import twslaunch.jclient.login.LoginStatus;

/*
 * The start after LoginFrame: the login dialog, the connection to the trading server, the logon,
 * the logged-in ClientSession and the main window; AppEvents.STARTUP fires at the end.
 */
public class ThreadLoader implements Runnable {
    private static final Logger LOGGER = LogManager.getLogger(ThreadLoader.class);
    /**
     * These are the time limits passed to connect and to Logon.perform.
     */
    static final int CONNECT_TIMEOUT = 5000;
    static final int LOGON_TIMEOUT = 10000;

    private final String[] m_args;
    private final LaunchArgs m_launchArgs;
    private final LoginInfo m_loginInfo;
    private final boolean m_loginParametersUsed;
    private Connection m_connection;
    private List<String> m_accounts;
    private List<String> m_newsSources = java.util.Collections.emptyList();

    public ThreadLoader(String[] args, LaunchArgs launchArgs, LoginInfo loginInfo, boolean loginParametersUsed) {
        m_args = args;
        m_launchArgs = launchArgs;
        m_loginInfo = loginInfo;
        m_loginParametersUsed = loginParametersUsed;
    }

    public String[] getArgs() {
        return m_args;
    }

    public LaunchArgs getLaunchArgs() {
        return m_launchArgs;
    }

    @Override
    public void run() {
        try {
            boolean loggedIn;
            // Login parameters skip the dialog only when that direct login succeeds; when it
            // fails, the dialog opens and retries through the same login method.
            if (m_loginParametersUsed && login(m_loginInfo.getUserName(), m_loginInfo.getPassword()) == null) {
                loggedIn = true;
            } else {
                loggedIn = new LoginDialog(m_loginInfo.getUserName(), this::login).showAndWait();
            }
            // A cancelled dialog ends the process with status 0.
            if (!loggedIn) {
                LOGGER.info("Login cancelled");
                System.exit(0);
                return;
            }
            ClientSession session = ClientSession.getInstance();
            session.loggedIn(m_loginInfo.getUserName(), m_accounts, m_connection, m_loginInfo.getSettingsDir());
            session.setLoginInfo(m_loginInfo);
            for (String source : m_newsSources) {
                // Each source has up to three ';'-separated fields, the third a comma list of
                // SourceCapability names; appending ";;" and splitting with -1 guarantees three
                // parts. "Wire;WR" becomes "Wire;WR;;", so parts[2] is empty and gives no
                // capabilities, while "A;B;X,Y" yields X and Y. An unknown capability name makes
                // valueOf throw, which ends the start with status 1.
                String[] parts = (source + ";;").split(";", -1);
                session.news().registry().register(new feature.rss.newswire.NewsSource(parts[0], parts[1], "", true,
                        java.util.Arrays.stream(parts[2].split(",")).filter(c -> !c.isEmpty())
                                .map(feature.rss.newswire.SourceCapability::valueOf).toArray(feature.rss.newswire.SourceCapability[]::new)));
            }
            LoginStatus.setLoggedIn(true);
            String palette = session.settings().paletteName();
            // invokeAndWait blocks until the window is built and shown, so STARTUP and the later
            // notices come after it is visible. The look and feel is applied first so that the new
            // components take it; "light" is used when no palette is stored.
            SwingUtilities.invokeAndWait(() -> {
                trader.common.ComponentUtils.applyLookAndFeel(palette != null ? palette : "light");
                MainWindow window = new MainWindow(session);
                session.started(window);
                pelbetec.privatehk.PrivateHotkeys.install(session);
                pelbetec.HotkeyMgr.installKeyDispatcher();
                window.setVisible(true);
                window.restoreLayout();
            });
            AppEvents.STARTUP.fire();
            session.getWelcomeManager().ready();
            jclient.installer.InstallerSupport.registerUpdateListener();
            session.getUpdateManager().fireStartupCompleted();
            LOGGER.info("Logged in as {} with accounts {}", m_loginInfo.getUserName(), m_accounts);
        } catch (InterruptedException e) {
            // An interrupt while waiting restores the thread's interrupt flag and ends run without
            // exiting.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // Any other failure, including one thrown inside the window setup, is logged and ends
            // the process with status 1.
            LOGGER.error("Start failed", e);
            System.exit(1);
        }
    }

    /** Connects and logs in; returns null on success, else the reason for the failure. */
    synchronized String login(String user, String password) {
        // A connection that is still connected is reused, so a retry after a rejected password
        // does not reconnect; synchronized keeps two callers from opening connections at once.
        if (m_connection == null || !m_connection.isConnected()) {
            m_connection = new jconnection.usermsg.UserMessageConnection(m_loginInfo.getHost(), m_loginInfo.getPort());
            try {
                m_connection.connect(CONNECT_TIMEOUT);
            } catch (IOException e) {
                // Dropping the failed connection makes the next attempt build a new one; the
                // returned message names host:port.
                m_connection = null;
                return Language.format("Login_Server_Unreachable", m_loginInfo.getHost() + ":" + m_loginInfo.getPort());
            }
            ClientSession.getInstance().attach(m_connection);
        }
        // A null password is sent as an empty string.
        Logon logon = Logon.perform(m_connection, user, password == null ? "" : password, LOGON_TIMEOUT);
        if (!logon.isAccepted()) {
            // On rejection the server's error is returned, and accounts and news sources keep
            // their earlier values.
            return logon.getError();
        }
        // Once the logon is accepted, the credentials are kept with a null password.
        m_loginInfo.setCredentials(user, null);
        m_accounts = logon.getAccounts();
        m_newsSources = logon.getNewsSources();
        ClientSession session = ClientSession.getInstance();
        logon.getFeatureStates().forEach(session.getFeatureStates()::put);
        // This must follow the copy of the feature states, because the entitlement is read from
        // them.
        session.getEntitlements().setAltavistaAllowed(session.getFeatureStates().isAllowed(Entitlements.ALTAVISTA));
        return null;
    }
}
