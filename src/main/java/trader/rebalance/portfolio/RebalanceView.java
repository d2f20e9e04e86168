/*
 * Builds the rebalance panel and wires its controls to the portfolio table and model. create sets
 * the controller's content first, then builds the portfolio model and its table, the totals model
 * and its table, and the view. It runs a model callback for the session's account group, then adds
 * an account box whose choice is saved in the settings and reloads the model. The constructor
 * places the tool bar, the table with its totals, and the target table, and then registers the
 * view and totals model with RebalanceModel.
 */
package trader.rebalance.portfolio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import belvalio.RebalanceContent;

import jclient.ClientSession;

import jcolumn.Layout;

import ji18n.Language;

import trader.common.data.table.TableContext;
import trader.rebalance.RebalanceController;
import trader.rebalance.RebalanceSettings;

/**
 * The rebalance window's panel: its tool bar (the account, the lines, the transmit of the rebalance orders), the
 * portfolio table with the totals below it, and the model's targets beside it.
 */
public class RebalanceView extends JPanel
{
    /**
     * Shared by the constructor, which adds the line buttons, and by create, which puts the
     * account box in front of them.
     */
    private final Toolbar m_toolbar = new Toolbar();

    public RebalanceView(PortfolioTable table, TotalTable totals)
    {
        super(new BorderLayout());
        m_toolbar.add(button("Add Line", table::addLine));
        m_toolbar.add(button("Delete Line", table::deleteLine));
        m_toolbar.add(button("Sort", table::sort));
        // Transmit goes through the table's model as it is when clicked, not when the button is
        // built.
        m_toolbar.add(button("Transmit", () -> table.getModel().transmit()));
        JPanel portfolio = new JPanel(new BorderLayout());
        portfolio.add(new JScrollPane(table), BorderLayout.CENTER);
        portfolio.add(totals, BorderLayout.SOUTH);
        add(m_toolbar, BorderLayout.NORTH);
        add(portfolio, BorderLayout.CENTER);
        JScrollPane targets = new JScrollPane(RebalanceModel.getTargetModel().getTargetView());
        // In BorderLayout's east slot only the preferred width counts, so the height of 0 is
        // stretched to the panel's height.
        targets.setPreferredSize(new Dimension(200, 0));
        add(targets, BorderLayout.EAST);
        // Runs once the tool bar and tables are in place; create passes a TotalTable built on a
        // TotalModel, and any other model would fail the cast below with a ClassCastException.
        RebalanceModel.setView(table.getModel(), this);
        RebalanceModel.setSummaryModel((TotalModel) totals.getModel());
    }

    /**
     * The view of the content's window for the session's account group: the account of the rebalance settings (the
     * session's first when none is set), which the tool bar's account box changes.
     */
    public static RebalanceView create(final RebalanceContent content)
    {
        RebalanceController controller = RebalanceController.getInstance();
        // Set before the model and tables are built, since they are given this same controller.
        controller.setContent(content);
        final RebalanceModel model = new RebalanceModel(RebalanceColumn.columns(), new Layout("Rebalance"));
        PortfolioTable table = new PortfolioTable(controller, model, new TableContext("rebalance"));
        table.setColumnModel(model.getColumns().toColumnModel());
        TotalModel totalModel = new TotalModel(RebalanceColumn.columns(), model);
        TotalTable totals = new TotalTable(controller, totalModel, new TableContext("rebalance.totals"));
        totals.setColumnModel(totalModel.getColumns().toColumnModel());
        RebalanceView view = new RebalanceView(table, totals);
        view.setName(Language.get("Rebalance"));
        // Runs against the session's account group before the account box exists.
        new ModelCallback(model).execute(ClientSession.getInstance().accountContext().group());
        final RebalanceSettings settings = controller.getSettings();
        final JComboBox<String> accounts = new JComboBox<>(ClientSession.getInstance().accounts().toArray(new String[0]));
        // A non-editable JComboBox ignores an item it doesn't hold, so a saved account missing
        // from the session's list leaves the box on its default, the first account.
        if (settings.getAccount() != null) {
            accounts.setSelectedItem(settings.getAccount());
        }
        // Added after the preset selection, so presetting the box neither saves the account again
        // nor triggers a load; each later change stores the account and then reloads the model.
        accounts.addActionListener(e -> {
            settings.setAccount((String) accounts.getSelectedItem());
            model.load(content, settings.getAccount());
        });
        // Index 0 puts the account box before the Add Line, Delete Line, Sort and Transmit
        // buttons.
        view.m_toolbar.add(accounts, 0);
        // With no session accounts the box has no selection and nothing is loaded; otherwise this
        // is the single initial load, of the first account when none is saved.
        if (accounts.getSelectedItem() != null) {
            model.load(content, (String) accounts.getSelectedItem());
        }
        return view;
    }

    private static JButton button(String key, Runnable action)
    {
        // The key is looked up through Language, so the label shows the translated text.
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
            // When the look and feel has no textHighlight colour, the bar keeps its
            // ToolBar.background even when highlighted.
            Color color = UIManager.getColor("textHighlight");
            setBackground(highlighted && color != null ? color : UIManager.getColor("ToolBar.background"));
        }
    }
}
