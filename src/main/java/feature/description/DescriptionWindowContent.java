package feature.description;

import belvalio.AbstractContent;
import ji18n.Language;
import jclient.BaseRow;
import jclient.ClientSession;
import jclient.DescriptionPanel;
import jclient.Host;
import trader.tab.CustomerPortfolioAccount;
import trader.tab.TabPlacement;

/** The saved content of the contract description window: the description panel of its symbol. */
public class DescriptionWindowContent extends AbstractContent implements Host {

    private String m_symbol;
    private transient DescriptionPanel m_panel;

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    public DescriptionPanel getPanel() {
        return m_panel;
    }

    @Override
    public void addComponents(int tabIndex, CustomerPortfolioAccount frame) {
        m_panel = new DescriptionPanel(this);
        m_panel.setName(Language.get("Description"));
        frame.addComponent(m_panel, TabPlacement.DEFAULT);
        ClientSession session = ClientSession.instance();
        if (m_symbol != null && session != null) {
            m_panel.acceptItem(new BaseRow(session.findContract(m_symbol)));
        }
    }
}
