/*
 * Checks the XML that PortfolioXmlWriter.writeDocument writes for a what-if account. Positions of
 * one conid are merged into a single portfolio entry, a position with a model code is left out
 * entirely, and a Dimensions section follows with one Bucket per dimension value. Writing the same
 * account twice must give identical text and leave each position's dimension as it was.
 */
package portfolio.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jalrotor.PortfolioType;

import org.junit.jupiter.api.Test;

class PortfolioXmlWriterTest {

    private static PositionInfo position(int conid, double size, double avgPrice, String dimension) {
        PositionInfo p = new PositionInfo(conid, null, size, avgPrice);
        p.setDimension(dimension);
        return p;
    }

    @Test
    void accountPortfolioIsWrittenMergedAndByBucket() throws Exception {
        PortfolioAccount account = new PortfolioAccount("what-if", PortfolioType.WHAT_IF, false);
        account.setPosition(position(8314, 100, 10.0, "A"));
        account.setPosition(position(8314, 300, 20.0, "B"));
        account.setPosition(position(265598, -50, 150.0, null));
        PositionInfo modelled = position(4391, 10, 1.0, "A");
        modelled.setModelCode("MODEL1");
        account.setPosition(modelled);

        StringBuilder out = new StringBuilder();
        PortfolioXmlWriter.writeDocument(out, account, null, null);
        String xml = out.toString();

        // Text before the Dimensions element is the merged portfolio, and text from it onward is
        // the buckets, so each half is checked on its own.
        int dimensions = xml.indexOf("<Dimensions>");
        assertTrue(dimensions > 0, xml);
        String portfolio = xml.substring(0, dimensions);
        // Merging 100 at 10.0 and 300 at 20.0 gives size 400 with average price (100×10 + 300×20)
        // / 400 = 7000 / 400 = 17.5.
        Matcher merged = Pattern.compile("<Position conid=\"8314\" avgPrice=\"17.5\"\\s*>400.0</Position>").matcher(portfolio);
        assertTrue(merged.find(), portfolio);
        assertTrue(portfolio.contains(">-50.0</Position>"), portfolio);
        // The whole document is searched, so the model-coded position must be absent from both the
        // portfolio and the buckets.
        assertFalse(xml.contains("4391"), "a position of a model stays out");

        String buckets = xml.substring(dimensions);
        // Splitting on "<Bucket " yields one piece more than there are buckets, so two buckets
        // give three pieces.
        assertEquals(2, buckets.split("<Bucket ").length - 1, buckets);
        // With (?s), .* also crosses line breaks, and the pattern requires bucket A with its 100.0
        // before bucket B with its 300.0.
        assertTrue(buckets.matches("(?s).*description=\"A\".*>100.0</Position>.*description=\"B\".*>300.0</Position>.*"), buckets);
        assertFalse(buckets.contains("265598"), "a position without a dimension gets no bucket");
        assertTrue(xml.trim().endsWith("</CustAcct>"), xml);
    }

    @Test
    void aLonePositionKeepsItsBucketWhenTheAccountIsWrittenAgain() throws Exception {
        PortfolioAccount account = new PortfolioAccount("what-if", PortfolioType.WHAT_IF, false);
        account.setPosition(position(8314, 100, 10.0, "A"));
        StringBuilder first = new StringBuilder();
        PortfolioXmlWriter.writeDocument(first, account, null, null);
        StringBuilder second = new StringBuilder();
        PortfolioXmlWriter.writeDocument(second, account, null, null);

        assertTrue(first.toString().contains("description=\"A\""), first.toString());
        // Identical output shows that the first write changed nothing in the account that a second
        // write would see differently.
        assertEquals(first.toString(), second.toString());
        assertEquals("A", account.getPositions().get(0).getDimension());
    }
}
