/*
 * Reads a model portfolio file line by line into a fresh PortfolioAccount named by the account
 * code, then reports to the callback. Each data line becomes a PositionInfo that carries the
 * session's market data and goes in through setPosition, so a later line for the same conid
 * replaces an earlier one. Loading is all or nothing: a read or parse failure reports failed and
 * drops the partly filled portfolio.
 */
package portfolio.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import jclient.ClientSession;

import portfolio.xml.PortfolioAccount;
import portfolio.xml.PositionInfo;

/**
 * Loads a model portfolio of a user's account from a file of "conid,quantity[,average price]"
 * lines; blank lines and lines starting with '#' are skipped.
 */
public class ModelPortfolioLoader {

    private final String m_userName;
    private final String m_accountCode;

    public ModelPortfolioLoader(String userName, String accountCode) {
        m_userName = userName;
        m_accountCode = accountCode;
    }

    public String getUserName() {
        return m_userName;
    }

    public void load(String fileName, Callback callback) {
        PortfolioAccount portfolio = new PortfolioAccount(m_accountCode, null, false);
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(fileName), StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Trimming first means indented comments and whitespace-only lines are skipped
                // too.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split(",");
                int conid = Integer.parseInt(parts[0].trim());
                double quantity = Double.parseDouble(parts[1].trim());
                // Example: the line "1234, 10" gives conid 1234, quantity 10.0 and average price
                // 0. A line with one field throws ArrayIndexOutOfBoundsException, which the catch
                // below handles.
                double avgPrice = parts.length > 2 ? Double.parseDouble(parts[2].trim()) : 0;
                ClientSession session = ClientSession.getInstance();
                portfolio.setPosition(new PositionInfo(conid, session == null ? null : session.getMarketData(conid),
                    quantity, avgPrice));
            }
        } catch (IOException | RuntimeException e) {
            // The message starts with the file name; loaded is never called on this path.
            callback.failed(fileName + ": " + e.getMessage());
            return;
        }
        callback.loaded(portfolio);
    }

    /**
     * Told the loaded model portfolio, or why it could not be loaded.
     */
    public interface Callback {
        void loaded(PortfolioAccount portfolio);

        void failed(String message);
    }
}
