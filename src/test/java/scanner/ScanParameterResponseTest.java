/*
 * Parses a fixed scan-parameter XML document into a ScanParameterResponse and checks what each
 * context leaves of it. The XML holds two instruments, one location, two scan types and two
 * filters. The second instrument and the second scan type are marked nscanOnly, and the second
 * filter has no fields. Each test parses afresh, applies a context and then queries the response:
 * filters per instrument, scan types per instrument and location, availability under a market data
 * scope, and advanced filters built from stored values.
 */
package scanner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import belvalio.ScannerContent;

import mivalia.XmlParser;

class ScanParameterResponseTest {

	/**
	 * Builds one String element whose varName attribute names the field the parser fills; the
	 * value is concatenated as is, so callers pass text without XML markup characters.
	 */
	private static String text(String name, String value) {
		return "<String varName=\"" + name + "\">" + value + "</String>";
	}

	/**
	 * Each item names its class in the type attribute and each list names its field in varName;
	 * the second SimpleFilter has only an id and no fields list.
	 */
	private static final String XML = "<ScanParameterResponse>"
			+ "<InstrumentList varName=\"instrumentList\">"
			+ "<Instrument type=\"scanner.Instrument\">" + text("name", "US Stocks") + text("m_type", "STK") + "</Instrument>"
			+ "<Instrument type=\"scanner.Instrument\">" + text("name", "New Only") + text("m_type", "NEW") + text("nscanOnly", "yes") + "</Instrument>"
			+ "</InstrumentList>"
			+ "<LocationTree varName=\"locationTree\">"
			+ "<Location type=\"scanner.Location\">" + text("displayName", "US") + text("locationCode", "STK.US") + text("instruments", "STK") + "</Location>"
			+ "</LocationTree>"
			+ "<ScanTypeList varName=\"scanTypeList\">"
			+ "<ScanType type=\"scanner.ScanType\">" + text("displayName", "Top % Gainers") + text("scanCode", "TOP_PERC_GAIN") + text("instruments", "STK") + "</ScanType>"
			+ "<ScanType type=\"scanner.ScanType\">" + text("displayName", "Trend") + text("scanCode", "TREND") + text("nscanOnly", "yes") + "</ScanType>"
			+ "</ScanTypeList>"
			+ "<FilterList varName=\"filterList\">"
			+ "<SimpleFilter type=\"scanner.filter.SimpleFilter\">" + text("id", "priceAbove") + text("regions", "STK")
			+ "<ArrayList varName=\"fields\" type=\"java.util.ArrayList\"><ComboField type=\"scanner.filter.ComboField\">" + text("code", "priceAbove") + "</ComboField></ArrayList>"
			+ "</SimpleFilter>"
			+ "<SimpleFilter type=\"scanner.filter.SimpleFilter\">" + text("id", "empty") + "</SimpleFilter>"
			+ "</FilterList>"
			+ "</ScanParameterResponse>";

	@Test
	void defaultContextDropsNewScannerItemsAndFillsCache() throws Exception {
		ScanParameterResponse response = new ScanParameterResponse();
		XmlParser.parse(response, XML, false, "UTF-8");
		// Validity is checked on the raw parse, before any context prunes the lists.
		assertTrue(response.isValid());

		// Default is expected to drop the nscanOnly items and the field-less filter, and to
		// publish the remaining lists through ScanParameterCache, which the later assertions read
		// back.
		response.applyContext(ScanParametersContext.Default);

		// Of the two parsed instruments only the stock one, without nscanOnly, is left.
		assertEquals(1, response.getInstrumentList().size());
		Instrument stocks = (Instrument) response.getInstrumentList().get(0);
		assertEquals("STK", stocks.getType());
		assertEquals(1, response.getScanTypeList().size());
		assertEquals("TOP_PERC_GAIN", ((ScanType) response.getScanTypeList().get(0)).getScanCode());
		// the filter without fields is pruned
		assertEquals(1, response.getFilterList().size());
		assertEquals("priceAbove", response.findFilter("priceAbove").getId());
		assertNull(response.findFilter("empty"));
		// priceAbove lists STK in its regions, so it is the one filter for the stock instrument.
		assertEquals(1, response.getInstrumentFilters(stocks).size());

		// assertSame shows the cache holds the response's own list objects rather than equal
		// copies.
		assertSame(response.getScanTypeList(), ScanParameterCache.getScanTypes());
		assertSame(response.getInstrumentList(), ScanParameterCache.getInstrumentList());
		// The remaining scan type lists STK and the only location covers STK, so one type is left
		// for this instrument and tree.
		ScanTypeList types = response.getScanTypeList().forInstrument(stocks, response.getLocationTree());
		assertEquals(1, types.size());
		// isPermitted is static, so it reflects the Default context applied above: STK survived
		// and NEW was dropped.
		assertTrue(Instrument.isPermitted("STK"));
		assertFalse(Instrument.isPermitted("NEW"));
	}

	@Test
	void allContextKeepsEveryItemAndAddsAll() throws Exception {
		ScanParameterResponse response = new ScanParameterResponse();
		XmlParser.parse(response, XML, false, "UTF-8");

		// All keeps the nscanOnly items and adds Instrument.ALL, so the two parsed instruments
		// plus ALL give three, with ALL placed at index 1.
		response.applyContext(ScanParametersContext.All);

		assertEquals(3, response.getInstrumentList().size());
		assertSame(Instrument.ALL, response.getInstrumentList().get(1));
		assertEquals(2, response.getScanTypeList().size());
	}

	@Test
	void topDataCountsAScanWithALimitedScanCodeOrFilterAsUnavailable() throws Exception {
		ScanParameterResponse response = new ScanParameterResponse();
		XmlParser.parse(response, XML, false, "UTF-8");
		response.applyContext(ScanParametersContext.All);
		ScanType gainers = (ScanType) response.getScanTypeList().get(0);
		gainers.setRawScanCode("TOP_PERC_GAIN");
		// The element map is rebuilt after the raw scan code is set, so the map is built with that
		// code in it.
		response.initElementMap();
		ScannerContent scan = new ScannerContent();
		scan.setScanType(gainers);
		// With a raw code on its scan type and no filter set, the scan is expected to be available
		// under TOP_DATA.
		assertTrue(response.isElementAvailable(ScannerMarketDataScope.TOP_DATA, scan));

		// the price filter has no raw code of its own: it is limited
		scan.getFilterSettings().getFilterDataList().add(new FilterData("priceAbove", "5"));
		// One limited filter is enough to make the whole scan unavailable under TOP_DATA, while
		// NET_TOP_DATA still accepts it.
		assertFalse(response.isElementAvailable(ScannerMarketDataScope.TOP_DATA, scan));
		assertTrue(response.isElementAvailable(ScannerMarketDataScope.NET_TOP_DATA, scan));
		scan.getFilterSettings().getFilterDataList().clear();
		// The second scan type was never given a raw code, so it is unavailable under TOP_DATA
		// even with no filters.
		scan.setScanType((ScanType) response.getScanTypeList().get(1));
		assertFalse(response.isElementAvailable(ScannerMarketDataScope.TOP_DATA, scan));
	}

	@Test
	void anInvestmentAmountFilterWhoseAmountAndCurrencyAreSetIsAmongTheAdvancedFilters() throws Exception {
		ScanParameterResponse response = new ScanParameterResponse();
		// Appends a third filter, whose only field is an InvestmentAmountField, just before the
		// closing FilterList tag.
		XmlParser.parse(response, XML.replace("</FilterList>", "<SimpleFilter type=\"scanner.filter.SimpleFilter\">" + text("id", "invest") + text("regions", "STK")
				+ "<ArrayList varName=\"fields\" type=\"java.util.ArrayList\"><InvestmentAmountField type=\"scanner.filter.InvestmentAmountField\">" + text("code", "invest")
				+ "</InvestmentAmountField></ArrayList></SimpleFilter></FilterList>"), false, "UTF-8");
		response.applyContext(ScanParametersContext.Default);
		AdvancedFilter advanced = new AdvancedFilter();
		// Both the amount and the currency keys are set, the condition the test name ties to the
		// filter's inclusion.
		advanced.putValue("invest_amount", "10000");
		advanced.putValue("invest_currency", "USD");

		scanner.filter.FilterList filters = response.getAdvancedFilters((Instrument) response.getInstrumentList().get(0), advanced);
		// priceAbove also covers STK but has no value in the AdvancedFilter, and it is not
		// expected among the result.
		assertEquals(1, filters.size());
		assertEquals("invest", filters.get(0).getId());
	}
}
