/*
 * Adds positions to the what-if and pending portfolios, then checks the table's two sort commands
 * and the model's cost-basis column.
 */
package jalrotor.portfolio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import jalrotor.PortfolioType;
import jclient.Contract;
import jclient.MarketData;
import jclient.page.PageState;
import portfolio.xml.PositionInfo;

class PortfolioTableTest {

    @Test
    void sortsThePortfolioBySecurityTypeAndBackToThePortfolioOrder() {
        PortfolioType type = PortfolioType.WHAT_IF;
        type.portfolio().setPosition(new PositionInfo(8314, new MarketData(new Contract(8314, "IBM", "STK", "NYSE", "USD", "IBM")), 100, 120));
        // The stock is added first and the option second, so in page order the stock is row 0 and
        // the option row 1.
        type.portfolio().setPosition(new PositionInfo(9001, new MarketData(new Contract(9001, "IBM C150", "OPT", "CBOE", "USD", "IBM CALL")), -2, 3.5));
        PortfolioLayout layout = new PortfolioLayout();
        PortfolioTable table = new PortfolioTable(() -> null, layout, new PortfolioTableModel(type, layout, new PageState()),
                type, SectionType.PORTFOLIO, null, 10);

        // Sorting by security type puts OPT ahead of STK, the order the two strings compare in.
        table.onSortBySecType();
        assertEquals("OPT", String.valueOf(table.portfolioTableModel().row(0).marketData().secType()));

        // Returning to page order puts the stock, conid 8314, back in row 0.
        table.onSortByCurrentPageOrder();
        assertEquals(8314, table.portfolioTableModel().row(0).marketData().getConid());
    }

    @Test
    void costBasisIsThePositionByItsAveragePriceToTheCent() {
        PortfolioType type = PortfolioType.PENDING;
        type.portfolio().setPosition(new PositionInfo(4799999, new MarketData(new Contract(4799999, "PENY", "STK", "NASDAQ", "USD", "PENNY CORP")), -700, 4.60));
        PortfolioTableModel model = new PortfolioTableModel(type, new PortfolioLayout(), new PageState());
        // Refresh loads the rows from the portfolio, so getValueAt has a row 0 to read.
        model.refresh();
        // -700 x 4.60 comes out of the doubles as -3219.9999999999995
        assertEquals("-3220.00", String.valueOf(model.getValueAt(0, PortfolioLayout.COST_BASIS)));
    }
}
