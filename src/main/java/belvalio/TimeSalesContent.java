/*
 * Builds a time and sales page for one contract and keeps only the contract's symbol as saved
 * state. open makes a content with the contract's symbol and hands it to the main frame.
 * addComponents then adds a read-only three-column table. Once the session can find the contract,
 * it hooks a listener on the contract's record that puts a row at the top for each new trade. A
 * window listener unhooks that listener when the frame closes.
 */
package belvalio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import ji18n.Language;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.Record;

import trader.common.TradeFormatter;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * Saved state of a time and sales tab: the contract it shows. Its page lists the contract's trades, a row of time,
 * price and size each time the quote's last price or size changes, the newest first.
 */
public class TimeSalesContent extends AbstractContent {

    /**
     * When null, the page is titled with the generic caption and no market data hookup is made.
     */
    private String m_symbol;

    public TimeSalesContent() {
    }

    public String getSymbol() {
        return m_symbol;
    }

    public void setSymbol(String symbol) {
        m_symbol = symbol;
    }

    /** Opens a time and sales window of the contract; it joins the layout. */
    public static java.awt.Window open(MarketData data) {
        TimeSalesContent content = new TimeSalesContent();
        content.setSymbol(data.getSymbol());
        return ClientSession.getMainFrame().openWindow(Language.get("Time_and_Sales"), content);
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        // Starts with zero rows, and isCellEditable is overridden so the user can't type into the
        // trade history.
        DefaultTableModel trades = new DefaultTableModel(new Object[] {Language.get("Time"), Language.get("Price"), Language.get("Size")}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        JScrollPane page = new JScrollPane(new JTable(trades));
        page.setName(m_symbol == null ? Language.get("Time_and_Sales") : m_symbol);
        frame.addComponent(page, TabPlacement.DEFAULT);
        ClientSession session = ClientSession.instance();
        if (m_symbol != null) {
            // Answers false while the symbol can't be resolved to a contract, and true once the
            // listener, the quote request and the cleanup are in place.
            session.whenReady(frame, () -> {
                MarketData data = session.findContract(m_symbol);
                if (MarketData.isNull(data)) {
                    return false;
                }
                Record record = data.record();
                // Seeded with the record's current values, so the trade already showing when the
                // page opens does not become a row. It is an array because the lambda below must
                // write to it.
                double[] last = {record.getLast(), record.getLastSize()};
                Runnable trade = () -> {
                    double price = record.getLast();
                    int size = record.getLastSize();
                    // A NaN price is dropped, and so is an update that repeats both the last price
                    // and the last size; e.g. with 10.5/100 stored, 10.5/100 again adds nothing
                    // but 10.5/200 adds a row.
                    if (Double.isNaN(price) || price == last[0] && size == last[1]) {
                        return;
                    }
                    last[0] = price;
                    last[1] = size;
                    // The time is the local clock when the update arrives, not a time carried by
                    // the record.
                    Object[] row = {LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")), TradeFormatter.format(data, price), size};
                    // Row 0 keeps the newest trade on top; the insert goes through invokeLater so
                    // the table model is changed on the Swing event thread.
                    SwingUtilities.invokeLater(() -> trades.insertRow(0, row));
                };
                // The listener is added before the quote is requested, so the first updates the
                // request brings are not missed.
                record.addListener(trade);
                session.requestQuote(data);
                frame.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent e) {
                        // Unhooks the listener so the record stops feeding a table whose window is
                        // gone.
                        record.removeListener(trade);
                    }
                });
                return true;
            });
        }
    }
}
