/*
 * Action behind the Test button and the Enter key: it parses the test field and writes the panel
 * formatter's output into the example field.
 */
package feature.configure.data_holders;

import java.awt.event.ActionEvent;

import trader.action.LayoutCustomizeAction;

/** Formats the price typed in the test field with the format the page's fields describe, into the example field. */
class TestAction extends LayoutCustomizeAction {
    private final PriceFormatPanel m_panel;

    TestAction(PriceFormatPanel panel, String name) {
        super(name);
        m_panel = panel;
    }

    @Override
    public void doAction(ActionEvent event) {
        // Grouping commas are removed before parsing, so "1,234.5" becomes 1234.5.
        String text = PriceFormatPanel.getTestField(m_panel).getText().replace(",", "").trim();
        String example = "";
        // Empty or non-numeric text leaves the example empty, which clears any earlier result.
        try {
            example = PriceFormatPanel.getFormatter(m_panel).format(Double.parseDouble(text));
        } catch (NumberFormatException e) {
            // no price typed: the example stays empty
        }
        PriceFormatPanel.getExampleField(m_panel).setText(example);
    }
}
