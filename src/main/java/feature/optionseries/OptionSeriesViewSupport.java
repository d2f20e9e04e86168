package feature.optionseries;

import feature.optionchain.ui.CustomViewSupport;

import java.util.ArrayList;
import java.util.List;

import jclient.BaseRow;
import jclient.MarketData;

import jtable.basic.CellRendererContext;

/**
 * The custom view of a series table with the strategy builder: the predefined-strategy views that
 * a click resets, and the option of the selected cell, whose quote the buy and sell columns show.
 */
public class OptionSeriesViewSupport extends CustomViewSupport {
    /** A view of a predefined strategy over the table. */
    public interface View {
        void reset();
    }

    private final List<View> m_views = new ArrayList<>();

    public List<View> views() {
        return m_views;
    }

    public void renderRows() {
        if (table() != null) {
            table().repaint();
        }
    }

    /** The option of the selected cell; null with no selection or off an option. */
    public MarketData selectedInstrument() {
        if (table() == null || table().getSelectedRow() < 0 || !(table().getModel() instanceof CellRendererContext)) {
            return MarketData.NULL;
        }
        Object row = ((CellRendererContext<?>) table().getModel()).getRowObject(table().getSelectedRow());
        return row instanceof BaseRow ? ((BaseRow) row).marketData() : MarketData.NULL;
    }
}
