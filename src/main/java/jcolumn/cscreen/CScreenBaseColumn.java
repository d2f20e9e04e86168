/*
 * Base for the C-Screen scanner columns. It declares C_SCREEN as the tick type they need, marks
 * them optional, and holds the static array whose presence turns on their null guards.
 */
package jcolumn.cscreen;

import generictick.RatingProviders;
import generictick.GenericTickType;

import jcolumn.MarketScannerColumn;

public abstract class CScreenBaseColumn extends MarketScannerColumn {

    /**
     * Returns the single shared static array, not a copy.
     */
    public GenericTickType[] getTickers() {
        return requiredTickers;
    };

    @Override
    public boolean isRequired() {
        return false;
    };

    private static final GenericTickType[] requiredTickers = new GenericTickType[] { RatingProviders.C_SCREEN };

    public CScreenBaseColumn(int id, int nameId) {
        super(id, nameId);
        m_width = 40;
    }

    /**
     * Static, so one array is seen by every C-Screen column. The columns shown only test whether
     * it is null, not its contents.
     */
    private static String[] sharedValues = new String[5];

    public static void setSharedValues(String[] sharedValues) {
        CScreenBaseColumn.sharedValues = sharedValues;
    }

    public static String[] getSharedValues() {
        return sharedValues;
    }

}
