/*
 * Order ticket built on an OrderCreator. The three-argument constructor copies the creator's side,
 * quantity, type and limit price into controls laid out in a two-column grid. transmit checks the
 * edits, writes them back to the creator, and places the order through the session's order
 * manager. The two-argument constructor only titles an empty dialog, so transmit relies on the
 * data and creator the other constructor sets.
 */
package trader.order.entry;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ji18n.Language;
import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.OrderCreator;
import trader.common.tag.TagConstants;

/**
 * The dialog where an order is entered (the order ticket): the contract's order with its side, quantity, type and
 * limit price, which Transmit places with the session; its header tables are drawn without the table header style.
 */
public class OrderEntryDialog extends JDialog
{
    /**
     * The constructor maps the creator's side constant onto these strings, and transmit maps the
     * strings back.
     */
    private static final String[] SIDES = {ClientOrder.BUY, ClientOrder.SELL};
    private static final String[] TYPES = {"MKT", "LMT"};

    private MarketData m_data;
    private OrderCreator m_creator;
    private final JComboBox<String> m_side = new JComboBox<>(SIDES);
    private final JTextField m_quantity = new JTextField();
    private final JComboBox<String> m_type = new JComboBox<>(TYPES);
    private final JTextField m_price = new JTextField();

    public OrderEntryDialog(Frame owner, String title)
    {
        super(owner, title);
    }

    /** The ticket of the creator's order on the contract. */
    public OrderEntryDialog(Frame owner, MarketData data, OrderCreator creator)
    {
        this(owner, TagConstants.ORDER_TICKET.getText() + " - " + data.getSymbol());
        m_data = data;
        m_creator = creator;
        // Any side other than SELL is shown as BUY.
        m_side.setSelectedItem(creator.getSide() == OrderCreator.SELL ? ClientOrder.SELL : ClientOrder.BUY);
        // BigDecimal strips zeros without scientific notation: 100.0 shows as "100" and 0.50 as
        // "0.5".
        m_quantity.setText(java.math.BigDecimal.valueOf(creator.getQuantity()).stripTrailingZeros().toPlainString());
        // The combo is not editable, so a type missing from TYPES leaves the default MKT selected.
        m_type.setSelectedItem(creator.getOrderType());
        m_price.setText(data.getPriceFormatRule().format(creator.getLimitPrice()));
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel(Language.get("Account")));
        fields.add(new JLabel(creator.getAccount()));
        fields.add(new JLabel(Language.get("Side")));
        fields.add(m_side);
        fields.add(new JLabel(Language.get("Quantity")));
        fields.add(m_quantity);
        fields.add(new JLabel(Language.get("Order_Type")));
        fields.add(m_type);
        fields.add(new JLabel(Language.get("Limit_Price")));
        fields.add(m_price);
        JButton transmit = new JButton(Language.get("Transmit"));
        transmit.addActionListener(e -> transmit());
        JButton cancel = new JButton(Language.get("Cancel"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(transmit);
        buttons.add(cancel);
        getContentPane().add(new JLabel(data.getSymbol()), BorderLayout.NORTH);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Places the order as the ticket shows it and closes the ticket; a quantity or price that is no number (a limit order's
     * empty price too), or a price off the contract's price increment, keeps it open; a price within a hair of a step goes
     * out as that step's multiple.
     */
    public ClientOrder transmit()
    {
        jmarketrules.ContractPriceFormatRule rule = m_data.getPriceFormatRule();
        try {
            // The creator takes the new quantity before the price is checked. If the price is then
            // rejected, the creator keeps that quantity even though nothing is placed. A quantity
            // that fails to parse ends in the catch below.
            m_creator.setQuantity(Double.parseDouble(m_quantity.getText().trim()));
            String price = m_price.getText().trim();
            // An empty price becomes NaN, which a market order accepts as having no limit.
            double limit = price.isEmpty() ? Double.NaN : rule.parsePrice(price);
            // A missing price is rejected only for LMT. A present price is rejected when
            // normalizing moves it by more than 1e-9. For example, if normalize turns 1.23 into
            // 1.25, the 0.02 gap keeps the ticket open. If it turns 1.2500000001 into 1.25, the
            // price passes.
            if (Double.isNaN(limit) ? "LMT".equals(m_type.getSelectedItem()) : Math.abs(rule.normalize(limit) - limit) > 1e-9) {
                // Selecting and focusing the price lets the user retype it. A null return tells
                // the caller nothing was placed.
                m_price.selectAll();
                m_price.requestFocusInWindow();
                return null;
            }
            // NaN goes out unchanged for a priceless market order; otherwise the normalized price
            // is set, not the typed one.
            m_creator.setLimitPrice(Double.isNaN(limit) ? limit : rule.normalize(limit));
        } catch (NumberFormatException e) {
            return null;
        }
        // Side and order type are written back only after every check passes.
        m_creator.setSide(ClientOrder.SELL.equals(m_side.getSelectedItem()) ? OrderCreator.SELL : OrderCreator.BUY);
        m_creator.setOrderType((String) m_type.getSelectedItem());
        ClientOrder order = ClientSession.getInstance().orderManager().placeOrder(m_data, m_creator);
        // The ticket closes only after a successful placement; every failure path returns null
        // earlier with the dialog still open.
        dispose();
        return order;
    }
}
