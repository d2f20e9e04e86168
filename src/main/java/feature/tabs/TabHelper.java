/*
 * Sends each window element of a tab to the factory registered under the element's name, and logs
 * and returns null when no factory has that name. The package-private static methods let factories
 * in this package log, wrap content in a result, and read "Contract" elements.
 */
package feature.tabs;

import java.util.LinkedHashMap;
import java.util.Map;

import belvalio.AbstractContent;

import jfix.ConidExchangePair;

import mivalia.parser.XmlElement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Makes the window contents of a tab from its XML description: a "Chart" element gives a chart
 * window, a "News" element a news window.
 */
public class TabHelper {

    private static final Logger LOGGER = LogManager.getLogger(TabHelper.class);

    /**
     * Keyed by exact element name; the linked map keeps the factories in registration order.
     */
    private final Map<String, TabFactory> m_factories = new LinkedHashMap<String, TabFactory>();

    public TabHelper() {
        // Each factory gets this helper at construction.
        m_factories.put("Chart", new ChartWindowTab(this));
        m_factories.put("News", new NewsWindowTab(this));
    }

    static Logger logger() {
        return LOGGER;
    }

    static <T> ContentResult<T> createResult(T content) {
        return new ContentResult<T>(content);
    }

    /**
     * A "Contract" element's conid and exchange; null when its conid is missing or not a number.
     */
    static ConidExchangePair parseConidPair(XmlElement contractNode) {
        String conid = contractNode.getAttribute("conid");
        try {
            // Any runtime failure here, such as a null or non-numeric conid or one beyond int
            // range, is logged and yields null. For example, " 265598 " parses after trim to
            // 265598.
            return new ConidExchangePair(Integer.parseInt(conid.trim()), contractNode.getAttribute("exchange"));
        } catch (RuntimeException e) {
            LOGGER.error("Ptabs: invalid contract " + contractNode);
            return null;
        }
    }

    /**
     * The content for the element, or null for an element of no known kind.
     */
    public ContentResult<AbstractContent> createContent(XmlElement e, TabContext context) {
        // The lookup is case-sensitive, so an element named "chart" finds no factory.
        TabFactory factory = m_factories.get(e.getName());
        if (factory == null) {
            LOGGER.error("Ptabs: unknown window type " + e.getName());
            return null;
        }
        return factory.createContent(e, context);
    }
}
