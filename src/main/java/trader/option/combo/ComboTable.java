/*
 * Builds a data table whose row model comes from the layout's columns, and keeps that same model
 * to replace and read legs. A ComboModel pairs the table with an OptionComboLayout: the given
 * layout when it is one, otherwise a fresh default. Legs are LegRow values that carry side and
 * ratio next to their contract. setLegs always clears before adding, so each call shows exactly
 * the given list.
 */
package trader.option.combo;

import jcolumn.Layout;

import jtable.basic.ColumnList;

import jclient.BaseRow;
import jclient.MarketData;

import jfix.Side;

import veldaren.ComponentStyle;

import trader.common.data.table.DataTable;
import trader.common.data.table.LayoutColumnModel;
import trader.common.data.table.TableDataModel;

/** The table of a combination's legs, one row a leg, under the layout of the tool that builds it. */
public class ComboTable extends DataTable implements pelbetec.selection.SelectionTarget
{
    private static final String TITLE = "Combo Table";

    private final ComboModel m_comboModel;
    private final TableDataModel m_legs;

    public ComboTable(Layout layout)
    {
        // The row model is made before super runs, so the same instance goes to the superclass and
        // into m_legs; the private constructor is what lets one argument reach both.
        this(layout, new TableDataModel(new ColumnList(layout.getColumns())));
    }

    private ComboTable(Layout layout, TableDataModel legs)
    {
        super(null, layout, TITLE, legs, new LayoutColumnModel(layout), ComponentStyle.STANDARD);
        m_legs = legs;
        // A plain Layout still gets a combo model, but it is backed by a new OptionComboLayout
        // with the leg, price and size columns, not by the table's own layout.
        m_comboModel = new ComboModel(layout instanceof OptionComboLayout ? (OptionComboLayout) layout : new OptionComboLayout());
    }

    public ComboModel comboModel()
    {
        return m_comboModel;
    }

    /** One leg of the combination: its contract, bought or sold, in its ratio. */
    public static class LegRow extends BaseRow
    {
        private final Side m_side;
        private final int m_ratio;

        public LegRow(MarketData leg, Side side, int ratio)
        {
            super(leg);
            m_side = side;
            m_ratio = ratio;
        }

        public Side side()
        {
            return m_side;
        }

        public int ratio()
        {
            return m_ratio;
        }
    }

    /** Shows the legs, in their order. */
    public void setLegs(java.util.List<LegRow> legs)
    {
        // Clearing first means an empty list leaves the table with no rows.
        m_legs.clearRows();
        for (LegRow leg : legs) {
            m_legs.addRow(leg);
        }
    }

    public java.util.List<BaseRow> getLegs()
    {
        // Typed as BaseRow, so callers cast to LegRow to read side and ratio.
        return m_legs.getRows();
    }

    /** The model of the legs' table with its layout settings: the combo layout's bid/ask columns. */
    public static class ComboModel
    {
        private final OptionComboLayout m_comboLayout;

        ComboModel(OptionComboLayout comboLayout)
        {
            m_comboLayout = comboLayout;
        }

        public ComboModel layoutSettings()
        {
            // Returns the model itself, so layoutSettings().comboLayout() reads the same layout as
            // comboLayout().
            return this;
        }

        public OptionComboLayout comboLayout()
        {
            return m_comboLayout;
        }
    }
}
