package jalrotor;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import belvalio.AbstractContent;
import belvalio.IContentProvider;
import belvalio.PortfolioContent;

import jalrotor.def.AccountSpec;
import jalrotor.portfolio.PortfolioLayout;
import jalrotor.portfolio.PortfolioTable;
import jalrotor.portfolio.PortfolioTableModel;
import jalrotor.portfolio.SectionType;

import jclient.ClientSession;
import jclient.page.PageState;

import jfix.FixMessage;
import jfix.FixTags;

import portfolio.xml.PositionInfo;

/** The account window: the account's values and its portfolio tables. */
public class AccountWindow extends JFrame implements IContentProvider {
    private static final int QUANTITY = 53;
    private static final int AVG_PRICE = 6;

    private final AbstractContent m_content = new PortfolioContent();
    private final ClientSession m_session;
    private final JLabel m_accounts = new JLabel();
    private final PortfolioTableModel m_model;
    private final PortfolioTable m_table;
    private volatile boolean m_open = true;

    public AccountWindow(String title) {
        super(title);
        m_session = ClientSession.getInstance();
        PortfolioLayout layout = new PortfolioLayout();
        m_model = new PortfolioTableModel(PortfolioType.IB, layout, new PageState());
        m_table = new PortfolioTable(this, layout, m_model, PortfolioType.IB, SectionType.PORTFOLIO, null, 0);
        m_table.applySettings();
        getContentPane().add(m_accounts, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(m_table), BorderLayout.CENTER);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                m_open = false;
                m_table.scrapeSettings();
                m_table.destroy();
            }
        });
        m_session.addDataListener(() -> {
            if (m_open) {
                SwingUtilities.invokeLater(this::refresh);
            }
        });
        refresh();
        pack();
    }

    @Override
    public AbstractContent getOrMakeContent() {
        return m_content;
    }

    public PortfolioTable portfolioTable() {
        return m_table;
    }

    /** Takes the session's positions into the account's portfolio and shows them. */
    public void refresh() {
        loadPositions(m_session);
        m_accounts.setText(" " + String.join(", ", m_session.accounts()));
        m_model.refresh();
    }

    /** Puts the positions that the server sent into the real portfolio, one position a contract and account. */
    public static void loadPositions(ClientSession session) {
        for (FixMessage message : session.getPositionMessages()) {
            int conid = message.getInt(FixTags.CONID, 0);
            if (conid == 0) {
                continue;
            }
            String account = message.getString(FixTags.ACCOUNT, session.getAccountId());
            PositionInfo position = new PositionInfo(conid, session.getMarketData(conid),
                    message.getDouble(QUANTITY, 0), message.getDouble(AVG_PRICE, 0));
            position.setDimension(account);
            position.setAccount(new AccountSpec(account));
            PortfolioType.IB.portfolio().setPosition(position);
        }
    }
}
