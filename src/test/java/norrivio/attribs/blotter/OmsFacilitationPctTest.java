/*
 * Reads OmsFacilitationPct from FIX messages through Attributes.read. On a cross with 549=2, the
 * percentage on tag 3023 is accepted and written back on the same tag, and values over 40 are
 * refused with AttributeException. On an agency cross (549=1) the attribute does not apply.
 */
package norrivio.attribs.blotter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import jfix.FixCrossType;
import jfix.FixMessage;

import norrivio.AttributeException;
import norrivio.Attributes;

class OmsFacilitationPctTest {

    @Test
    void facilitationCrossCarriesItsPercentageOnTag3023() throws Exception {
        Attributes atts = Attributes.read(new FixMessage("35=8|549=2|3023=25|"), OmsFacilitationPct.INSTANCE);

        assertTrue(OmsFacilitationPct.INSTANCE.isApplicable(null, atts, null));
        assertEquals(25, atts.get(OmsFacilitationPct.INSTANCE).intValue());
        StringBuffer out = new StringBuffer();
        // writeTo gets null as its first argument, and the output must equal the FIX form of
        // 3023=25 alone, so no other tag may be written.
        atts.get(OmsFacilitationPct.INSTANCE).writeTo(null, out);
        assertEquals(new FixMessage("3023=25|").toString(), out.toString());
    }

    @Test
    void percentagesAbove40AndOtherCrossesAreRefused() throws Exception {
        // 41 is one above the largest percentage the test expects to be accepted.
        assertThrows(AttributeException.class,
                () -> Attributes.read(new FixMessage("549=2|3023=41|"), OmsFacilitationPct.INSTANCE));
        Attributes agency = Attributes.read(new FixMessage("549=1|3023=10|"), OmsFacilitationPct.INSTANCE);
        assertEquals(FixCrossType.AGENCY, agency.crossType());
        assertFalse(OmsFacilitationPct.INSTANCE.isApplicable(null, agency, null));
    }
}
