/*
 * Builds plain-text status lines on the calling thread and shows them in a new read-only window on
 * every call. showAll starts with the session's connection state and adds one describe line per
 * contract; showContract shows a single line. describe reads the contract's record for bid, ask,
 * last and close, and appends a halt note taken from the frozen snapshot.
 */
package jclient.status;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jclient.ClientSession;
import jclient.MarketData;
import jclient.Record;

/** A window with the market-data status of the session's contracts, or of one contract. */
public final class StatusMonitor {
    private StatusMonitor() {
    }

    public static void showAll() {
        StringBuilder text = new StringBuilder(ClientSession.getInstance().isConnected() ? "Connected\n" : "Disconnected\n");
        for (MarketData data : ClientSession.getInstance().contracts()) {
            text.append(describe(data)).append('\n');
        }
        show("Status monitor", text.toString());
    }

    public static void showContract(MarketData data) {
        show("Contract info", describe(data));
    }

    static String describe(MarketData data) {
        // An empty contract is described without touching its record.
        if (MarketData.isEmpty(data)) {
            return "no contract";
        }
        Record record = data.record();
        // The fields are joined with double spaces, for example "123 ABC  bid 1.0 x 5  ask 1.1 x 7
        // last 1.05  close 1.0".
        return data.getConid() + " " + data.getSymbol() + "  bid " + record.getBid() + " x " + record.getBidSize() + "  ask "
                + record.getAsk() + " x " + record.getAskSize() + "  last " + record.getLast() + "  close " + record.getClose()
                + (record.getFrozenSnapshot().isHalted() ? "  trading halted" : "");
    }

    private static void show(String title, String text) {
        // The Swing components are created on the event thread through invokeLater, so showAll and
        // showContract can be called from any thread; the text is fixed before the window appears.
        SwingUtilities.invokeLater(() -> {
            JTextArea area = new JTextArea(text, 20, 80);
            area.setEditable(false);
            area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
            JFrame frame = new JFrame(title);
            frame.getContentPane().add(new JScrollPane(area), BorderLayout.CENTER);
            frame.pack();
            // The window is centered over the client's main frame.
            frame.setLocationRelativeTo(ClientSession.getMainFrame());
            frame.setVisible(true);
        });
    }
}
