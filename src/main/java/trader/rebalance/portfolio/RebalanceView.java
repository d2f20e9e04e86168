package trader.rebalance.portfolio;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import ji18n.Language;

/** The rebalance window's panel: its tool bar, the portfolio table and the totals below it. */
public class RebalanceView extends JPanel
{
    private final Toolbar m_toolbar = new Toolbar();

    public RebalanceView(PortfolioTable table, TotalTable totals)
    {
        super(new BorderLayout());
        m_toolbar.add(button("Add Line", table::addLine));
        m_toolbar.add(button("Delete Line", table::deleteLine));
        m_toolbar.add(button("Sort", table::sort));
        add(m_toolbar, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(totals, BorderLayout.SOUTH);
        AccountConfig.setView(table.getModel(), this);
        AccountConfig.setSummaryModel((TotalModel) totals.getModel());
    }

    private static JButton button(String key, Runnable action)
    {
        JButton button = new JButton(Language.get(key));
        button.addActionListener(e -> action.run());
        return button;
    }

    public Toolbar getToolbar()
    {
        return m_toolbar;
    }

    /** The tool bar; highlighted while no account group is chosen. */
    public static class Toolbar extends JToolBar
    {
        Toolbar()
        {
            setFloatable(false);
        }

        public void setHighlighted(boolean highlighted)
        {
            Color color = UIManager.getColor("textHighlight");
            setBackground(highlighted && color != null ? color : UIManager.getColor("ToolBar.background"));
        }
    }
}
