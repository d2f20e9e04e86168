/*
 * A table column whose cell value comes from a function of the row's PositionInfo. The position is
 * found through PortfolioTableModel.positionOf, so the column yields values only inside that
 * model, and null for rows without a position.
 */
package jalrotor.portfolio;

import java.util.function.Function;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;

import jcolumn.Column;
import jcolumn.ColumnConfig;

import jtable.basic.CellRendererContext;
import jtable.basic.IColumn;

import portfolio.xml.PositionInfo;

/** A column of the portfolio table: one value of each row's position. */
public class PositionColumn extends Column {
    private final Function<PositionInfo, Object> m_value;

    public PositionColumn(int id, String header, int alignment, Function<PositionInfo, Object> value) {
        super(id, 0, ColumnConfig.STANDARD);
        m_header = header;
        // The header text doubles as the column name.
        m_name = header;
        m_alignment = alignment;
        m_value = value;
    }

    public PositionColumn(int id, String header, Function<PositionInfo, Object> value) {
        // Right alignment is the default for columns that don't pass one.
        this(id, header, SwingConstants.RIGHT, value);
    }

    @Override
    public Object getValueAt(CellRendererContext context, Object rowKey) {
        PositionInfo position = context instanceof PortfolioTableModel
                ? ((PortfolioTableModel) context).positionOf(rowKey)
                : null;
        return position == null ? null : m_value.apply(position);
    }

    @Override
    public boolean isSortable() {
        return true;
    }

    /** The tooltip of a table whose position column shows position tooltips; null for other columns. */
    public static JToolTip toolTipFor(JTable table, IColumn column) {
        // Only position columns get a tooltip: each call returns a new JToolTip bound to the
        // table, with no text set here.
        if (!(column instanceof PositionColumn)) {
            return null;
        }
        JToolTip toolTip = new JToolTip();
        toolTip.setComponent(table);
        return toolTip;
    }
}
