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
        OrderDefault preset = new OrderDefault();
        preset.setPriceFormatter(rule);

        PriceFormatPanel panel = new PriceFormatPanel();
        panel.loadSettings(preset);
        PriceFormatPanel.getTestField(panel).setText("1.23456");
        PriceFormatPanel.getTestAction(panel).actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, null));

        assertEquals("123.45", PriceFormatPanel.getExampleField(panel).getText());
    }

    @Test
    void testButtonRoundsATypedHalfwayPriceUp() {
        PriceFormatRule rule = new PriceFormatRule();
        rule.setDecimals(2);
        rule.setRoundingType(RoundingType.ROUND);
        OrderDefault preset = new OrderDefault();
        preset.setPriceFormatter(rule);

        PriceFormatPanel panel = new PriceFormatPanel();
        panel.loadSettings(preset);
        PriceFormatPanel.getTestField(panel).setText("1.005");
        PriceFormatPanel.getTestAction(panel).actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, null));

        assertEquals("1.01", PriceFormatPanel.getExampleField(panel).getText());
    }
}
