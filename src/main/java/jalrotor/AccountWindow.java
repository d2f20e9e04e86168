/*
 * Builds one table over the program-wide IB portfolio, restoring its column widths on creation and
 * saving them on close. While the window is open, each session data notification queues refresh on
 * the event thread. refresh copies the session's position messages into the IB portfolio, updates
 * the accounts label and refreshes the model. The window passes itself to the table and serves one
 * PortfolioContent, plus named extra contents made on demand.
 */
package jalrotor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import belvalio.AbstractContent;
import belvalio.IExtraContentProvider;
import belvalio.PortfolioContent;

import jalrotor.def.AccountSpec;
import jalrotor.portfolio.PortfolioLayout;
import jalrotor.portfolio.PortfolioTable;
import jalrotor.portfolio.PortfolioTableModel;
import jalrotor.portfolio.SectionType;

import jclient.ClientSession;
import jclient.page.PageState;

import ji18n.Language;

import pelbetec.HotkeyHandlerProvider;
import pelbetec.HotkeyMgr;
import pelbetec.selection.Context;
import pelbetec.selection.OpenActionOrigin;

import jfix.FixMessage;
import jfix.FixTags;

import portfolio.xml.PositionInfo;

import trader.common.hotkey.AbstractHotkeyAction;
import trader.common.hotkey.HotkeyHandler;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The account window: the account's values and its portfolio tables; it opens from the layout's
 * portfolio content. A row's pop-up menu holds the
 * program's hotkey actions and the window's own actions on the selected positions.
 */
public class AccountWindow extends TabbedFrame implements IExtraContentProvider, HotkeyHandlerProvider {
    /**
     * Message fields read as each position's quantity and average price; both are 0 when absent.
     */
    private static final int QUANTITY = 53;
    private static final int AVG_PRICE = 6;

    private final AbstractContent m_content = new PortfolioContent();
    private final Map<String, AbstractContent> m_extraContents = new HashMap<>();
    /**
     * Runs the program's hotkey actions against this frame, with the account portfolio as the
     * source context.
     */
    private final AbstractHotkeyAction m_hotkeyHandler = new AbstractHotkeyAction() {
        @Override
        public JFrame frame() {
            return AccountWindow.this;
        }

        @Override
        public HotkeyMgr hotkeyMgr() {
            // m_session is read when this method is called, so it is set by then even though this
            // field's initializer runs before the constructor body.
            return m_session.getHotkeyManager();
        }

        @Override
        public Context sourceContext() {
            return Context.ACCOUNT_PORTFOLIO;
        }
    };
    private final ClientSession m_session;
    private final JLabel m_accounts = new JLabel();
    private final PortfolioTableModel m_model;
    private final PortfolioTable m_table;
    /**
     * Cleared on close so that later data notifications queue no refresh.
     */
    private volatile boolean m_open = true;

    public AccountWindow(String title) {
        super(title);
        m_session = ClientSession.getInstance();
        PortfolioLayout layout = new PortfolioLayout();
        m_model = new PortfolioTableModel(PortfolioType.IB, layout, new PageState());
        m_table = new PortfolioTable(this, layout, m_model, PortfolioType.IB, SectionType.PORTFOLIO, null, 0);
        // Restores the saved widths once the table exists and before it is shown.
        m_table.applySettings();
        addComponent(m_accounts, TabPlacement.TOP);
        JScrollPane portfolio = new JScrollPane(m_table);
        portfolio.setName(Language.get("Portfolio"));
        addComponent(portfolio, TabPlacement.DEFAULT);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Stops refreshes first, then saves the widths before destroy, while the columns
                // are still there to measure.
                m_open = false;
                m_table.scrapeSettings();
                m_table.destroy();
            }
        });
        m_session.addDataListener(() -> {
            // The flag is checked when the notification arrives and not again inside the queued
            // refresh, so a refresh already queued can still run after close.
            if (m_open) {
                SwingUtilities.invokeLater(this::refresh);
            }
        });
        // Fills the table before pack, so the first size fits the positions and accounts already
        // known.
        refresh();
        pack();
    }

    @Override
    public AbstractContent getOrMakeContent() {
        return m_content;
    }

    @Override
    public AbstractContent getOrMakeExtraContent(String name) {
        // Each name gets its own PortfolioContent on its first request, and the same one is reused
        // afterwards.
        return m_extraContents.computeIfAbsent(name, n -> new PortfolioContent());
    }

    @Override
    public List<JMenuItem> extraMenuItems() {
        // Builds fresh items on each call; every item forwards to one table action.
        List<JMenuItem> items = new ArrayList<>();
        items.add(item("Close_Position", () -> m_table.onCloseSelectedPositions(100, new OpenActionOrigin(this, m_table.getSelectionProvider()))));
        items.add(item("Add_to_Ticker", () -> m_table.onTicker()));
        items.add(item("Transfer_Position", () -> m_table.onTransfer()));
        items.add(item("Set_Last_Liquidation", () -> m_table.onSetLastLiquidation(true)));
        items.add(item("Adjust_Position_and_Cost", () -> m_table.onAdjustPositionAndCost()));
        items.add(item("Sort_by_Security_Type", () -> m_table.onSortBySecType()));
        items.add(item("Sort_by_Portfolio_Order", () -> m_table.onSortByCurrentPageOrder()));
        return items;
    }

    private static JMenuItem item(String key, Runnable action) {
        JMenuItem item = new JMenuItem(Language.get(key));
        item.addActionListener(e -> action.run());
        return item;
    }

    @Override
    public HotkeyHandler getHotkeyHandler() {
        return m_hotkeyHandler;
    }

    public PortfolioTable portfolioTable() {
        return m_table;
    }

    /** Takes the session's positions into the account's portfolio and shows them. */
    public void refresh() {
        // Positions are loaded before the model refreshes, so the table reads the updated
        // portfolio.
        loadPositions(m_session);
        // A leading space pads the label; accounts A and B show as " A, B".
        m_accounts.setText(" " + String.join(", ", m_session.accounts()));
        m_model.refresh();
    }

    /** Puts the positions that the server sent into the real portfolio, one position a contract and account. */
    public static void loadPositions(ClientSession session) {
        for (FixMessage message : session.getPositionMessages()) {
            int conid = message.getInt(FixTags.CONID, 0);
            // Messages without a contract id, whether 0 or absent, are skipped.
            if (conid == 0) {
                continue;
            }
            // A message without an account falls back to the session's account id.
            String account = message.getString(FixTags.ACCOUNT, session.getAccountId());
            PositionInfo position = new PositionInfo(conid, session.getMarketData(conid),
                    message.getDouble(QUANTITY, 0), message.getDouble(AVG_PRICE, 0));
            // The account becomes both the position's dimension and its account spec, with no
            // model.
            position.setDimension(account);
            position.setAccount(new AccountSpec(account));
            // The IB constant holds one portfolio for the whole program, so every window's refresh
            // writes to the same place.
            PortfolioType.IB.portfolio().setPosition(position);
        }
    }
}
