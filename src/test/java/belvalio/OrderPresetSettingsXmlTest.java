/*
 * Writes a PriceFormatRule to XML with XmlGenerator, parses that XML into a fresh rule with
 * XmlParser, and checks that the copy equals the original and formats numbers the same way.
 */
package belvalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import mivalia.XmlGenerator;
import mivalia.XmlParser;

class OrderPresetSettingsXmlTest {

    @Test
    void priceFormatOfAPresetIsSavedAndReadBackAsXml() throws Exception {
        PriceFormatRule rule = new PriceFormatRule();
        rule.setDecimals(2);
        rule.setMultiplier(100);
        rule.setRoundingType(RoundingType.TRUNCATE);
        rule.setDecorated(false);

        String xml = XmlGenerator.toXml(rule, "UTF-8");
        PriceFormatRule read = new PriceFormatRule();
        XmlParser.parse(read, xml, false, "UTF-8");

        assertEquals(rule, read);
        // the rounding type comes back as the shared constant, so identity checks keep working
        assertSame(RoundingType.TRUNCATE, read.getRoundingType());
        // A multiplier of 100 and two decimals turn 1.23459 into 123.459, and TRUNCATE drops the
        // last digit, where rounding would give 123.46.
        assertEquals("123.45", read.format(1.23459));
    }
}
