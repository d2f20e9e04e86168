/*
 * Checks that buttons, formatted messages and action texts take their English wording from tag
 * keys, that format appends its argument, as "12" is added to "Invalid number format", and that a
 * null tag counts as empty.
 */
package trader.common.tag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import belvalio.MIFIDDecisionMakerSetting;

class ColumnTagTest {
    @Test
    void labelsComeFromTheTagKey() {
        assertEquals("Decision maker owner", MIFIDDecisionMakerSetting.DECISION_MAKER_OWNER.createButton().getText());
        assertEquals("Invalid number format 12", TagConstants.INVALID_NUMBER_FORMAT.format("12"));
        assertEquals("Export...", TagConstants.EXPORT.getActionText());
        assertTrue(ColumnTag.isEmpty(null));
    }
}
