/*
 * Holds the shared column set and auto-resize mode for portfolio tables. Tables register so that
 * they hear of resets: reset builds a fresh default set and pushes it to each registered table
 * through setColumns. Each default column computes its cell from one row's PositionInfo.
 */
package jalrotor.portfolio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import jalrotor.AccountTable;

import jclient.MarketData;

import jtable.basic.ColumnSet;

import portfolio.xml.PositionInfo;

/**
 * The columns of the account window's portfolio tables: every table that shows the layout is
 * registered and takes its columns again when the layout is reset.
 */
public class PortfolioLayout {
    /**
     * Column ids given to each PositionColumn; they also match each column's place in the default
     * set.
     */
    public static final int INSTRUMENT = 0;
    public static final int COST_BASIS = 1;
    public static final int POSITION = 2;
    public static final int AVG_PRICE = 3;

    /**
     * Copy-on-write, so a table can register or unregister while reset loops over the list without
     * a concurrent modification error.
     */
    private final List<AccountTable<?, ?>> m_tables = new CopyOnWriteArrayList<>();
    private final int m_autoResizeMode;
    private ColumnSet m_columnSet;

    public PortfolioLayout() {
        this(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    }

    public PortfolioLayout(int autoResizeMode) {
        m_autoResizeMode = autoResizeMode;
        m_columnSet = defaultColumns();
    }

    public static ColumnSet defaultColumns() {
        // The instrument column is left-aligned and the rest right-aligned. Cost basis is size
        // times average price times multiplier, rounded half up to two places: 10 at 2.5 with
        // multiplier 100 gives 2500.00.
        return new ColumnSet(new ArrayList<>(Arrays.asList(
                new PositionColumn(INSTRUMENT, "Financial Instrument", SwingConstants.LEFT, PortfolioLayout::instrument),
                new PositionColumn(COST_BASIS, "Cost Basis",
                        p -> BigDecimal.valueOf(p.getPositionSize() * p.getAvgPrice() * multiplier(p.marketData())).setScale(2, RoundingMode.HALF_UP)),
                new PositionColumn(POSITION, "Position", PositionInfo::getPositionSize),
                new PositionColumn(AVG_PRICE, "Avg Price", PositionInfo::getAvgPrice))));
    }

    private static Object instrument(PositionInfo position) {
        MarketData data = position.marketData();
        // A label wins, then the market data symbol, and with neither the conid as text, so the
        // cell is never null.
        if (position.getLabel() != null) {
            return position.getLabel();
        }
        return data != null && data.symbol() != null ? data.symbol() : String.valueOf(position.conid());
    }

    private static double multiplier(MarketData data) {
        // Missing data or a multiplier of zero or below counts as 1, so cost basis falls back to
        // size times price.
        return data == null || data.multiplier() <= 0 ? 1 : data.multiplier();
    }

    public ColumnSet columnSet() {
        return m_columnSet;
    }

    public int autoResizeMode() {
        return m_autoResizeMode;
    }

    public void register(AccountTable<?, ?> table) {
        m_tables.add(table);
    }

    public void unregister(AccountTable<?, ?> table) {
        m_tables.remove(table);
    }

    /** Back to the default columns, in every registered table. */
    public void reset() {
        // The new set also replaces the stored one, so later columnSet callers get it too.
        m_columnSet = defaultColumns();
        for (AccountTable<?, ?> table : m_tables) {
            table.setColumns(m_columnSet);
        }
    }
}
