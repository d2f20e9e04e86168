/*
 * Checks the price format panel's test button. A preset carrying a rule is loaded into the panel,
 * a price is typed into the test field, and the test action writes the formatted price into the
 * example field, which the helper returns.
 */
package feature.configure.data_holders;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.ActionEvent;

import org.junit.jupiter.api.Test;

import belvalio.OrderDefault;
import belvalio.PriceFormatRule;
import belvalio.RoundingType;

class PriceFormatPanelTest {

    @Test
    void testButtonShowsTheTypedPriceInThePresetsFormat() {
        PriceFormatRule rule = new PriceFormatRule();
        rule.setMultiplier(100);
        rule.setDecimals(2);
        rule.setRoundingType(RoundingType.TRUNCATE);
        // 1.23456 times 100 is 123.456, and truncating to two decimals drops the 6, giving 123.45.
        assertEquals("123.45", example(rule, "1.23456"));
    }

    @Test
    void testButtonRoundsATypedHalfwayPriceUp() {
        PriceFormatRule rule = new PriceFormatRule();
        rule.setDecimals(2);
        rule.setRoundingType(RoundingType.ROUND);
        // With no multiplier set, 1.005 at two decimals sits exactly halfway and is rounded up to
        // 1.01.
        assertEquals("1.01", example(rule, "1.005"));
    }

    /** What the panel's test button shows for a typed price under a preset with the rule. */
    private static String example(PriceFormatRule rule, String typed) {
        OrderDefault preset = new OrderDefault();
        preset.setPriceFormatter(rule);
        PriceFormatPanel panel = new PriceFormatPanel();
        panel.loadSettings(preset);
        PriceFormatPanel.getTestField(panel).setText(typed);
        // Calls the action directly instead of clicking a button, so no display is needed.
        PriceFormatPanel.getTestAction(panel).actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, null));
        return PriceFormatPanel.getExampleField(panel).getText();
    }
}
