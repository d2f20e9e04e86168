/*
 * A Swing panel that holds one portfolio view and rebuilds its asset model whenever the account or
 * the view kind and type change. Every change goes through onViewTypeChanged, which sets the
 * loading flag and asks the view to reload; onLoadComplete then clears the flag and refreshes the
 * view, so the two are expected in that order. Static helpers give package code access to a
 * panel's pending accounts, current account and view. The selection state and the suspended flag
 * are shared by all panels.
 */
package portfolio.view;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JPanel;

import jalrotor.def.AccountSpec;

import portfolio.asset.AssetModel;

/**
 * The portfolio window's panel: it shows the portfolio view of the selected account under the
 * selected view kind and type, and reloads it when the selection, the models or the view change.
 */
public class PortfolioPanel extends JPanel {

    private static int[] s_selectionState;
    /**
     * Static, so suspending affects every panel at once.
     */
    private static boolean s_suspended;

    private final PortfolioView m_view;
    /**
     * The LinkedHashSet keeps accounts in insertion order and drops duplicates.
     */
    private final Set<AccountSpec> m_pendingAccounts = new LinkedHashSet<AccountSpec>();
    private AccountSpec m_currentAccount;
    private ViewKind m_viewKind = ViewKind.DEFAULT;
    private ViewType m_viewType = ViewType.Unknown;
    private AssetModel m_model;
    private boolean m_loading;

    public PortfolioPanel(PortfolioView view, AccountSpec account) {
        super(new BorderLayout());
        m_view = view;
        m_currentAccount = account;
    }

    static int[] getSelectionState() {
        return s_selectionState;
    }

    static Set<AccountSpec> getPendingSet(PortfolioPanel panel) {
        return panel.m_pendingAccounts;
    }

    static AccountSpec getCurrentAccount(PortfolioPanel panel) {
        return panel.m_currentAccount;
    }

    static void setSuspended(boolean suspended) {
        s_suspended = suspended;
    }

    public static boolean isSuspended() {
        return s_suspended;
    }

    static PortfolioView getView(PortfolioPanel panel) {
        return panel.m_view;
    }

    static void applyFont(PortfolioPanel panel, Font font) {
        panel.setFont(font);
        // Revalidating lays the panel out again for the new font size before the repaint.
        panel.revalidate();
        panel.repaint();
    }

    static void onSelectorChanged(PortfolioPanel panel) {
        panel.onViewTypeChanged();
    }

    public void setAccount(AccountSpec account) {
        m_currentAccount = account;
        onViewTypeChanged();
    }

    public void setView(ViewKind kind, ViewType type) {
        m_viewKind = kind == null ? ViewKind.DEFAULT : kind;
        m_viewType = type == null ? ViewType.Unknown : type;
        onViewTypeChanged();
    }

    public AssetModel getModel() {
        return m_model;
    }

    public boolean isLoading() {
        return m_loading;
    }

    /**
     * Builds the model of the selected account for the selected view, and loads the view again.
     */
    void onViewTypeChanged() {
        // The model is null when no account is selected or the view kind does not allow this
        // account; the view still reloads.
        m_model = m_currentAccount == null || !m_viewKind.allowed(m_currentAccount) ? null
            : m_viewKind.createModel(m_viewType, m_currentAccount);
        m_loading = true;
        m_view.reload();
    }

    void onLoadComplete() {
        m_loading = false;
        m_view.refresh();
    }
}
