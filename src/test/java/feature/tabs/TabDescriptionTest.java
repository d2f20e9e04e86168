/*
 * Tests that the tab helper turns window elements of a tab description into contents: a chart
 * keeps its contract, indicator and index comparison as graphs, a news element gets its type
 * flags, title and valid contracts, and an unknown element yields no content. Each element is
 * parsed from an XML string and passed with one shared tab context.
 */
package feature.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

import belvalio.AbstractContent;
import belvalio.ChartWindowContent;
import belvalio.NewswirePageContent;
import belvalio.WindowGroup;
import belvalio.chart.TwsGraphSettings;

import mivalia.parser.XmlDocumentReader;
import mivalia.parser.XmlElement;

class TabDescriptionTest {

    /**
     * The XML is encoded as UTF-8 bytes and read back as a single element.
     */
    private static XmlElement element(String xml) throws Exception {
        return XmlDocumentReader.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void theWindowsOfATabDescriptionBecomeTheirContents() throws Exception {
        TabHelper helper = new TabHelper();
        TabContext context = new TabContext("Tab", WindowGroup.GROUP_1);

        AbstractContent chart = helper.createContent(element(
                "<Chart timePeriod=\"5 D\"><Contract conid=\"8314\" exchange=\"SMART\" symbol=\"IBM\" secType=\"STK\"/>"
                + "<Indicator className=\"MovingAverage\"/><IndexComparison secDefCode=\"SPX\"/></Chart>"), context).getContent();
        assertTrue(chart instanceof ChartWindowContent);
        // A chart built from a tab description stands on its own.
        assertTrue(((ChartWindowContent) chart).isStandalone());
        // the indicator is drawn over the chart's contract; the comparison keeps its index
        assertEquals(List.of("8314@SMART", "8314@SMART", "RGINDX:SPX"), ((ChartWindowContent) chart).getChartWindowSetting()
                .getSubCharts().get(0).getGraphs().stream().map(TwsGraphSettings::getInstrumentKey).toList());

        NewswirePageContent news = (NewswirePageContent) helper.createContent(element(
                "<News mode=\"Portfolio\" title=\"My news\"><Type>custom;watchlistplus</Type>"
                + "<Contract conid=\"8314\" exchange=\"SMART\"/><Contract conid=\"x\"/></News>"), context).getContent();
        assertTrue(news.isCustom());
        assertTrue(news.isWatchlistPlus());
        assertFalse(news.isPortfolio());
        assertEquals("My news", news.getTitle());
        // The contract with conid "x" is not kept, so one contract remains.
        assertEquals(1, news.getContracts().size());

        // An unknown element name gives null rather than a content.
        assertNull(helper.createContent(element("<Unknown/>"), context));
    }
}
