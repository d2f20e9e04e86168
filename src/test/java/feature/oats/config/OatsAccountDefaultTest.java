/*
 * Checks how an OatsAccountDefault fills an OatsOrder's fields, how its copies compare with it,
 * and that an OatsDefault holding one survives a round trip through XmlGenerator and XmlParser.
 * Each test builds its own objects, so nothing is shared between them.
 */
package feature.oats.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import feature.oats.data.OatsOrder;
import feature.oats.enums.AccountType;
import feature.oats.enums.MemberType;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import mivalia.XmlGenerator;
import mivalia.XmlParser;

import org.junit.jupiter.api.Test;

class OatsAccountDefaultTest {

    @Test
    void customerDefaultFillsTheOrderAndFallsBackToTheAccountAsTerminal() {
        // The routing MPID is given in lower case here and expected back in upper case, so applyTo
        // is expected to upper-case it.
        OatsAccountDefault accountDefault = new OatsAccountDefault("U100", AccountType.CUSTOMER, MemberType.MEMBER, "abcd", false);
        accountDefault.setDepartmentId("D1");
        OatsOrder order = new OatsOrder("O1", "U100");

        assertTrue(accountDefault.applyTo(order));

        assertEquals(AccountType.CUSTOMER, order.getFields().getAccountType());
        assertEquals("ABCD", order.getFields().getRoutingFirmMPID());
        assertEquals("D1", order.getFields().getDepartmentId());
        // No terminal id was ever set, so the order's own account id "U100" is expected to fill
        // it.
        assertEquals("U100", order.getFields().getTerminalId());
    }

    @Test
    void copiesMatchTheirSourceButNotAnotherDepartment() {
        OatsAccountDefault accountDefault = new OatsAccountDefault("U100", AccountType.FIRM, MemberType.DEFAULT, "X", true);
        OatsAccountDefault copy = accountDefault.copy();

        assertTrue(copy.matchesDefault(accountDefault));
        // The source was built with the last flag true, yet the copy reports false, so copy does
        // not carry that flag over.
        assertFalse(copy.isFromServer());
        // The source has no department id, so giving the copy one is enough to break the match;
        // null never matches.
        copy.setDepartmentId("other");
        assertFalse(copy.matchesDefault(accountDefault));
        assertFalse(copy.matchesDefault(null));
    }

    @Test
    void customAccountDefaultsComeBackFromTheirXml() throws Exception {
        OatsDefault defaults = new OatsDefault();
        OatsAccountDefault accountDefault = new OatsAccountDefault("U100", AccountType.CUSTOMER, MemberType.MEMBER, "abcd", false);
        accountDefault.setDepartmentId("D1");
        defaults.getAccountDefaults().put("U100", accountDefault);

        String xml = XmlGenerator.getXml(defaults);
        // The XML is turned into UTF-8 bytes so the parser reads exactly the characters that were
        // generated.
        OatsDefault read = (OatsDefault) XmlParser.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        // This passes only if the default parsed back under "U100" matches the original,
        // department id included, since the second test shows that a differing department breaks a
        // match.
        assertTrue(read.getAccountDefaults().getDefault("U100").matchesDefault(accountDefault));
    }
}
