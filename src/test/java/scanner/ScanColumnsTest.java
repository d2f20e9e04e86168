/*
 * Checks that the Distance column's comparator orders scan results by the numeric value of their
 * distance text, for plain volumes as well as percentages. Rows are built by parsing a
 * ScanResponse XML of contracts and wrapping each contract as a ScanResultRow. They are then
 * sorted with the column's comparator and read back as symbols.
 */
package scanner;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;

import mivalia.XmlParser;

class ScanColumnsTest {

	private static String contract(String symbol, String distance) {
		return "<Contract type=\"scanner.Contract\"><String varName=\"symbol\">" + symbol + "</String><String varName=\"distance\">"
				+ distance + "</String></Contract>";
	}

	/**
	 * Returns the symbols in the order the comparator puts them, smallest distance first.
	 */
	private static List<String> sortedBy(ScanColumns.Distance column, String xml) throws Exception {
		ScanResponse response = new ScanResponse();
		XmlParser.parse(response, "<ScanResponse><Contracts varName=\"contracts\">" + xml + "</Contracts></ScanResponse>", false, "UTF-8");
		List<BaseRow> rows = new ArrayList<>();
		for (Contract contract : response.contracts()) {
			rows.add(new ScanResultRow(contract, contract));
		}
		rows.sort(column.getComparator());
		List<String> symbols = new ArrayList<>();
		for (BaseRow row : rows) {
			symbols.add(((ContractRow) row).contract().symbol());
		}
		return symbols;
	}

	@Test
	void distanceColumnSortsVolumesAndPercentagesByValue() throws Exception {
		ScanColumns.Distance column = new ScanColumns.Distance();
		// Compared as text, 19876500 would sort before 3988100; by value the smallest volume comes
		// first. Likewise 9.5% must sort before 10.25%, and -0.4% before both.
		assertEquals(List.of("IBM", "MSFT", "AAPL"), sortedBy(column, contract("AAPL", "50411900") + contract("MSFT", "19876500") + contract("IBM", "3988100")));
		assertEquals(List.of("EUR", "MSFT", "AAPL"), sortedBy(column, contract("AAPL", "10.25%") + contract("MSFT", "9.5%") + contract("EUR", "-0.4%")));
	}
}
