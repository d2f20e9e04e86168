/*
 * Draws each RecordKey in a list as its label, passing delayed keys through the delayed-data tag,
 * and lets the default renderer do the rest.
 */
package veldaren;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import trader.common.tag.ColumnTag;

/** Renders the market data choice dialog's markets: the market's name, and whether it has delayed data. */
class SharedHelper extends DefaultListCellRenderer {
    private static final ColumnTag DELAYED_MARKET = new ColumnTag("MD_CHOICE_DELAYED_MARKET", "{0} (delayed data)");

    SharedHelper(Object unused) {
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
        // The cast needs every list value to be a RecordKey or null; a null value is drawn with
        // null text.
        RecordKey key = (RecordKey) value;
        Object text = key == null ? null : key.isDelayed() ? DELAYED_MARKET.format(key.getLabel()) : key.getLabel();
        return super.getListCellRendererComponent(list, text, index, selected, focused);
    }
}
