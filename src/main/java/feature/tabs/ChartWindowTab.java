/*
 * Turns a chart window's XML element into standalone chart content. createContent reads the
 * element's attributes into one chart-level settings object and one main graph, then adds graphs
 * built from the indicator and index comparison children. The main graph is the template for both
 * of those lists, so the order of steps in createContent matters. buildIndicators uses
 * applyVariable to store typed variables. parseQuoteElement supplies the contract from a Contract
 * child when no secDefCode attribute is given, and getWindowTitle picks the title from the same
 * mode attribute that switches the chart to thumbnail form.
 */
package feature.tabs;

import hmdscore.data.TimeFrameUnit;
import hmdscore.settings.DataQueries;
import hmdscore.settings.DataQuery;
import hmdscore.settings.SeriesStyle;
import hmdscore.settings.TimePeriod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jclient.ClientSession;
import jclient.MarketData;

import jfix.ConidExchangePair;

import jhmds.settings.ChartFlavor;
import jhmds.settings.ChartWindowConfig;
import jhmds.settings.HotButtonStatus;

import belvalio.AbstractContent;
import belvalio.ChartWindowContent;
import belvalio.chart.ChartSettingsFactory;
import belvalio.chart.ChartWindowSetting;
import belvalio.chart.TwsChartSettings;
import belvalio.chart.TwsGraphSettings;
import belvalio.chart.TwsIndicatorSettings;

import jsecdef.ComboLeg;

import jutils.AppUtils;
import jutils.StringUtil;

import mivalia.parser.XmlElement;

import trader.configuration.data.QuoteElement;

import twslaunch.jutils.CollectionUtils;

/**
 * Builds chart window content from its XML description.
 */
class ChartWindowTab extends TabFactory {
    final TabHelper owner;

    ChartWindowTab(TabHelper owner) {
        super(null);
        this.owner = owner;
    }

    @Override
    public ContentResult<AbstractContent> createContent(XmlElement e, TabContext context) {
        // The chart-level settings are built from the session's chart window configuration, and
        // the attributes below then override parts of them.
        ChartWindowConfig mainConfig = ClientSession.instance().settings().charts().windowConfig();
        TwsChartSettings graphSettings = ChartSettingsFactory.create(mainConfig);
        String timePeriodStr = e.getAttribute("timePeriod");
        boolean useDefault = StringUtil.isEmpty(timePeriodStr);

        if (useDefault) {
            graphSettings.setUseDefaultPeriod(true);
            graphSettings.setTimePeriod(TimePeriod.DEFAULT);
        } else {
            // The value must be a count, one space and a unit code. With no space, parts[1] throws
            // ArrayIndexOutOfBoundsException, and a count that is not a number throws
            // NumberFormatException after the unit has been resolved.
            String[] parts = timePeriodStr.split(" ");
            TimeFrameUnit timeFrame = TimeFrameUnit.fromCode(parts[1]);
            int timeFrameCount = Integer.parseInt(parts[0]);
            TimePeriod timePeriod = TimePeriod.of(timeFrameCount, timeFrame, true);
            graphSettings.setTimePeriod(timePeriod);
            graphSettings.setUseDefaultPeriod(false);
        }
        graphSettings.setInteractive(true);

        ChartWindowContent content = new ChartWindowContent();
        content.setStandalone(true);

        ChartWindowSetting templateSetting = new ChartWindowSetting();
        templateSetting.setShowToolbar(true);
        // The toolbar hot-button status is the starting value and is replaced only when the
        // hotButtonStatus attribute is non-empty.
        templateSetting.setHotButtonStatus(HotButtonStatus.TOOLBAR);
        String hotButtonStatusStr = e.getAttribute("hotButtonStatus");
        if (!StringUtil.isEmpty(hotButtonStatusStr)) {
            HotButtonStatus hotButtonStatus = HotButtonStatus.find(hotButtonStatusStr);
            templateSetting.setHotButtonStatus(hotButtonStatus);
        }

        templateSetting.addSubChart(graphSettings);
        List<TwsGraphSettings> chartElements = new ArrayList<>();
        String secDefCode;
        String contractId;

        String showVolumesStr = e.getAttribute("showVolumes");

        TwsGraphSettings graphSetting = new TwsGraphSettings(true);
        // Only the exact lowercase string "true" turns volumes on, so an absent value, "TRUE" or
        // anything else leaves them off. The candles and useRTH checks below follow the same rule.
        graphSetting.setShowVolumes("true".equals(showVolumesStr));

        graphSetting.setDataSource(MarketData.DEFAULT);

        String howToShow = e.getAttribute("howToShow");
        // If howToShow is "line", the line query is used. Any other non-empty value must be a
        // numeric code: "2" goes to DataQueries.fromCode(2), while "bars" throws
        // NumberFormatException. An empty value keeps the default.
        DataQuery queryMode = DataQueries.DEFAULT;
        if ("line".equals(howToShow)) {
            queryMode = DataQueries.LINE;
        } else if (!StringUtil.isEmpty(howToShow)) {
            queryMode = DataQueries.fromCode(Integer.parseInt(howToShow));
        }

        graphSetting.setDataQuery(queryMode);
        if ("true".equals(e.getAttribute("candles"))) {
            graphSetting.setCandles(true);
        }
        // useRTH is stored on the chart-level settings, not on the main graph.
        if ("true".equals(e.getAttribute("useRTH"))) {
            graphSettings.setUseRth(true);
        }
        // The main graph is added first, so it stays ahead of the indicators and comparisons added
        // later in the graph list.
        chartElements.add(graphSetting);

        // Comparisons are copied from the main graph before it gets its contract, so that they
        // keep their own index; indicators are derived after it, so that they share it.
        List<TwsGraphSettings> indexComparisons = buildIndexComparisons(e, graphSetting);

        secDefCode = e.getAttribute("secDefCode");
        if (AppUtils.isNotEmpty(secDefCode)) {
            // A secDefCode attribute such as "ABC" becomes the contract id "CONTFUT:ABC" and takes
            // priority over any Contract child.
            contractId = "CONTFUT:" + secDefCode;
            graphSetting.setSecDefCode(contractId);
        } else {
            // no secDefCode given: take the contract from the quote element instead
            QuoteElement quoteElement = parseQuoteElement(e);
            // If there is neither a secDefCode nor a parsable Contract child, the main graph gets
            // no contract here.
            if (quoteElement != null) {
                graphSetting.setConid(String.valueOf(quoteElement.getConid()));
                graphSetting.setExchange(quoteElement.getExchange());
                graphSetting.setSecType(quoteElement.getSecType().getSecType());
            }
        }

        // Indicators
        List<TwsGraphSettings> configuredIndicators = buildIndicators(e, graphSetting);
        // Overlays are switched on only when at least one indicator or comparison graph was built.
        // Indicators go into the list before comparisons.
        if (!CollectionUtils.isEmpty(configuredIndicators)) {
            chartElements.addAll(configuredIndicators);
            graphSettings.setShowOverlays(true);
        }

        if (!CollectionUtils.isEmpty(indexComparisons)) {
            chartElements.addAll(indexComparisons);
            graphSettings.setShowOverlays(true);
        }

        graphSettings.setGraphs(chartElements);

        content.setWindowSetting(templateSetting);
        // getWindowTitle reads the same attribute. Only the exact value "Thumb" selects the
        // thumbnail flavor and mode.
        String uiMode = e.getAttribute("mode");
        if ("Thumb".equals(uiMode)) {
            graphSettings.setFlavor(ChartFlavor.THUMBNAIL);
            graphSettings.setThumbnailMode(true);
        }

        return TabHelper.createResult(content);
    }

    /**
     * Builds chart graph settings for the indicators described by the given element.
     * Each indicator element is expected to carry a 'className' attribute and may contain
     * 'MainVariable' and 'SubIndicator' child nodes. Variable children carry 'key',
     * 'value', and optionally 'type' attributes; a missing type defaults to Integer.
     */
    private List<TwsGraphSettings> buildIndicators(XmlElement e, final TwsGraphSettings param) {
        List<XmlElement> xmlIndicators = e.getChildren("Indicator");
        if (CollectionUtils.isEmpty(xmlIndicators)) {
            return Collections.emptyList();
        }

        List<TwsGraphSettings> configuredIndicators = new ArrayList<>();
        for (XmlElement xmlIndicator : xmlIndicators) {
            String mainClassName = xmlIndicator.getAttribute("className");
            // An indicator without a className is logged and skipped, so the remaining indicators
            // are still built.
            if (AppUtils.isNullOrEmpty(mainClassName)) {
                TabHelper.logger().error("Chart-Indicator does not have a className");
                continue;
            }

            // Each indicator is derived from the main graph after that graph has received its
            // contract. Its query is forced to the line query whatever howToShow chose.
            TwsGraphSettings indicatorGraphSettings = param.derive(true, true);
            indicatorGraphSettings.setDataQuery(DataQueries.LINE);
            indicatorGraphSettings.setIndicator(true);
            indicatorGraphSettings.setIndicatorClassName(mainClassName);
            TwsIndicatorSettings indicatorSettings = indicatorGraphSettings.getIndicator().getSettings();

            List<XmlElement> mainVariables = xmlIndicator.getChildren("MainVariable");
            if (!CollectionUtils.isEmpty(mainVariables)) {
                for (XmlElement mainVariable : mainVariables) {
                    applyVariable(indicatorSettings, mainVariable);
                }
            }

            List<XmlElement> subIndicators = xmlIndicator.getChildren("SubIndicator");
            if (!CollectionUtils.isEmpty(subIndicators)) {
                for (XmlElement xmlSubir : subIndicators) {
                    // Each sub-indicator gets fresh settings that record its own class name and
                    // the parent indicator's class name. Unlike the main indicator, a missing
                    // className is not checked here.
                    TwsIndicatorSettings subirSettings = new TwsIndicatorSettings();
                    String subirClassName = xmlSubir.getAttribute("className");
                    subirSettings.setClassName(subirClassName);
                    subirSettings.setParentClassName(mainClassName);

                    List<XmlElement> variables = xmlSubir.getChildren("Variable");
                    if (!CollectionUtils.isEmpty(variables)) {
                        for (XmlElement variable : variables) {
                            applyVariable(subirSettings, variable);
                        }
                    }
                    // Sub-indicators are appended to the indicator's list in document order.
                    indicatorSettings.getSubIndicators().add(subirSettings);
                }
            }

            configuredIndicators.add(indicatorGraphSettings);
        }
        return configuredIndicators;
    }

    /**
     * Builds one comparison graph per IndexComparison child that has a secDefCode, each copied
     * from the main graph. For example, secDefCode "XYZ" gives the name and title
     * "IndexComparison_XYZ" and the symbol "RGINDX:XYZ". Children without a secDefCode are logged
     * and skipped. With no children the result is an empty immutable list, which the caller only
     * reads.
     */
    private List<TwsGraphSettings> buildIndexComparisons(XmlElement e, final TwsGraphSettings param) {
        List<XmlElement> xmlIndexComparisons = e.getChildren("IndexComparison");
        if (CollectionUtils.isEmpty(xmlIndexComparisons)) {
            return Collections.emptyList();
        }

        List<TwsGraphSettings> configuredIndexComparisons = new ArrayList<>();
        for (XmlElement xmlIndexComparison : xmlIndexComparisons) {
            String indexSecDefCode = xmlIndexComparison.getAttribute("secDefCode");
            if (AppUtils.isNullOrEmpty(indexSecDefCode)) {
                TabHelper.logger().error("IndexComparison does not have a secDefCode");
                continue;
            }

            TwsGraphSettings indexGraphSettings = param.copyFor(MarketData.DEFAULT);
            indexGraphSettings.setName("IndexComparison_" + indexSecDefCode);
            indexGraphSettings.setTitle("IndexComparison_" + indexSecDefCode);
            indexGraphSettings.setLineStyle(SeriesStyle.COMPARISON);
            indexGraphSettings.setFillStyle(SeriesStyle.COMPARISON);
            // Comparison graphs never show volumes, whatever showVolumes set on the main graph.
            indexGraphSettings.setShowVolumes(false);
            indexGraphSettings.setComparison(true);
            indexGraphSettings.setSymbol("RGINDX:" + indexSecDefCode);

            configuredIndexComparisons.add(indexGraphSettings);
        }
        return configuredIndexComparisons;
    }

    /**
     * Applies a single variable element's `key`, `value` and optional `type` attributes.
     * Any other or missing type is treated as Integer.
     */
    private void applyVariable(final TwsIndicatorSettings config, XmlElement e) {
        String safeKey = e.getAttribute("key");
        String safeValue = e.getAttribute("value");
        String type = e.getAttribute("type");

        // Type names match ignoring case, so "double" and "DOUBLE" both parse a double. A Double
        // or Integer value that does not parse throws NumberFormatException out of createContent.
        // Boolean.parseBoolean gives false for anything other than "true" in any case.
        if ("Double".equalsIgnoreCase(type)) {
            config.putDouble(safeKey, Double.parseDouble(safeValue));
        } else if ("Boolean".equalsIgnoreCase(type)) {
            config.putBoolean(safeKey, Boolean.parseBoolean(safeValue));
        } else if ("String".equalsIgnoreCase(type)) {
            config.putString(safeKey, safeValue);
        } else { // Integer is default
            config.putInt(safeKey, Integer.parseInt(safeValue));
        }
    }

    /**
     * The chart's contract from its "Contract" child (conid, exchange, symbol, secType); null when
     * there is none or its conid is not a number.
     */
    private QuoteElement parseQuoteElement(XmlElement e) {
        XmlElement contractNode = e.findChild("Contract");
        // The conid pair is parsed only when the Contract child exists, so both a missing child
        // and an unparsable pair end in null.
        ConidExchangePair pair = contractNode == null ? null : TabHelper.parseConidPair(contractNode);
        if (pair == null) {
            return null;
        }
        String symbol = contractNode.getAttribute("symbol");
        // The same conid, exchange and symbol feed both the quote element and its combo leg.
        // secType and currency come straight from the Contract attributes.
        QuoteElement quoteElement = new QuoteElement(symbol, pair.getExchange(), pair.getConid(), null);
        quoteElement.setSecDef(new ComboLeg(pair.getConid(), symbol, contractNode.getAttribute("secType"),
                pair.getExchange(), contractNode.getAttribute("currency"), null), null);
        return quoteElement;
    }

    @Override
    protected String getWindowTitle(XmlElement e) {
        String mode = e.getAttribute("mode");
        // This uses the same exact "Thumb" test as createContent, so the title matches the chart
        // flavor.
        if ("Thumb".equals(mode)) {
            return "Thumbnail Chart Window";
        }
        return "Simple Content Window";
    }
}
