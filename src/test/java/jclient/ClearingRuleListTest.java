/*
 * Builds a wildcard clearing rule and an exchange-specific clearing rule, sorts them, and checks
 * which settling firm a stock lookup returns. It then writes the list to XML, reads it back into
 * an empty list, and checks that the lookups still give the same results.
 */
package jclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Collections;

import jfix.PositionType;
import mivalia.XmlGenerator;
import mivalia.XmlParser;

import org.junit.jupiter.api.Test;

class ClearingRuleListTest {
    /**
     * Builds a rule from its three fields and leaves every other field at its default.
     */
    static ClearingRule rule(String exchange, String secType, String firm) {
        ClearingRule rule = new ClearingRule();
        rule.setExchange(exchange);
        rule.setSecType(secType);
        rule.setSettlingFirm(firm);
        return rule;
    }

    @Test
    void sortedRulesPickTheExchangeBeforeTheWildcardAndSurviveXml() throws Exception {
        ClearingRuleList rules = new ClearingRuleList();
        rules.add(rule("*", "STK", "ANY"));
        rules.add(rule("NYSE", "STK", "NYFIRM"));
        // After the sort, the NYSE rule is consulted ahead of the "*" rule.
        Collections.sort(rules);
        assertEquals("NYFIRM", rules.findSettlingFirm("NYSE", PositionType.STOCK));
        // An exchange with no rule of its own falls through to the wildcard rule's firm.
        assertEquals("ANY", rules.findSettlingFirm("NASDAQ", PositionType.STOCK));
        // A null exchange gives null, not the wildcard firm.
        assertNull(rules.findSettlingFirm(null, PositionType.STOCK));

        ClearingRuleList read = new ClearingRuleList();
        XmlParser.parse(read, XmlGenerator.getXml(rules), false, "UTF-8");
        assertEquals(2, read.size());
        // The parsed list still resolves NYSE to its own firm rather than to the wildcard firm.
        assertEquals("NYFIRM", read.findSettlingFirm("NYSE", PositionType.STOCK));
    }
}
