/*
 * Extends the chain's custom view support for series tables. It keeps a list of
 * predefined-strategy views, reports the instrument of the selected row, and frames cells that
 * belong to the strategy's legs while rendering. Leg state comes from the TabablePanel's
 * SeriesFacade, reached through the OptionSeriesTable, so without a TabablePanel no cell is framed
 * and renderRows only repaints.
 */
package feature.optionseries;

import feature.optionchain.ui.CustomViewSupport;

import feature.optionchain.ui.ChainColumn;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jclient.BaseRow;
import jclient.MarketData;

import jfix.Side;

import jtable.basic.CellRendererContext;
import jtable.basic.IColumn;

import jutils.Colors;

import trader.option.data.OptionDataRow;

/**
 * The custom view of a series table with the strategy builder: the predefined-strategy views that
 * a click resets, and the option of the selected cell, whose quote the buy and sell columns show.
 * The strategy's legs are framed in the cell they were picked from (a bought leg on its ask, a sold one
 * on its bid) in the side's colour, and listed in the combination panel's table.
 */
public class OptionSeriesViewSupport extends CustomViewSupport {
    /** A view of a predefined strategy over the table. */
    public interface View {
        void reset();
    }

    /**
     * Callers add to this list directly through views(); this class never calls reset on them.
     */
    private final List<View> m_views = new ArrayList<>();

    public List<View> views() {
        return m_views;
    }

    /** Draws the rows again, and lists the legs once the drop that asked for it has moved them. */
    public void renderRows() {
        if (table() != null) {
            TabablePanel panel = ((OptionSeriesTable) table()).tabablePanel();
            if (panel != null) {
                // invokeLater queues the legs update behind the current event, while the repaint
                // below runs at once, so the table can show moved legs a moment before the legs
                // table lists them.
                javax.swing.SwingUtilities.invokeLater(() -> panel.comboPanel().comboTable().setLegs(panel.facade().legRows()));
            }
            table().repaint();
        }
    }

    @Override
    public void decorateRenderer(JTable table, TableCellRenderer renderer, JComponent component, int row, int column) {
        super.decorateRenderer(table, renderer, component, row, column);
        TabablePanel panel = ((OptionSeriesTable) table).tabablePanel();
        CellRendererContext<?> model = (CellRendererContext<?>) table.getModel();
        Object data = model.getRowObject(row);
        // The view column is converted to the model index first because columns can be reordered;
        // the row is passed too because the lookup takes it.
        IColumn c = model.getColumn(table.convertColumnIndexToModel(column), row);
        if (panel != null && data instanceof OptionDataRow && c instanceof ChainColumn) {
            Side side = panel.facade().sideOf(((ChainColumn) c).option((OptionDataRow) data));
            // Only the column whose hotkeyId is 5 for a bought leg, or 4 for a sold one, gets the
            // 2-pixel side-coloured border; the leg's other cells keep their own border.
            if (side != Side.NONE && ((ChainColumn) c).hotkeyId() == (side == Side.BUY ? 5 : 4)) {
                component.setBorder(BorderFactory.createLineBorder(side == Side.BUY ? Colors.BUY_HIGHLIGHT : Colors.SELL_HIGHLIGHT, 2));
            }
        }
    }

    /** The option of the selected cell; null with no selection or off an option. */
    public MarketData selectedInstrument() {
        // Returns MarketData.NULL when there is no table, no selected row, or a model that is not
        // a CellRendererContext.
        if (table() == null || table().getSelectedRow() < 0 || !(table().getModel() instanceof CellRendererContext)) {
            return MarketData.NULL;
        }
        Object row = ((CellRendererContext<?>) table().getModel()).getRowObject(table().getSelectedRow());
        // The selected row's market data is returned whatever column is selected.
        return row instanceof BaseRow ? ((BaseRow) row).marketData() : MarketData.NULL;
    }
}
