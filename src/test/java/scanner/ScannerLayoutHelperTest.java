/*
 * Verifies that LayoutCallback trims a page layout to the columns the content's scan type asks
 * for. The scan type is parsed from XML, including a benchmark name, and the content gets a stock
 * instrument and that scan type. The provider supplies only the content; its scan parameters and
 * selected layout type are null. After the callback runs, the test expects column 35 kept and
 * column 37 removed.
 */
package scanner;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import belvalio.ScannerContent;

import jclient.CustomTable;
import jclient.Page;

import jcolumn.Column;
import jcolumn.Layout;
import jcolumn.TickerColumns;

import mivalia.XmlParser;

class ScannerLayoutHelperTest {

	@Test
	void layoutCallbackKeepsOnlyTheColumnsTheScanTypeNames() throws Exception {
		ScanType scanType = new ScanType();
		XmlParser.parse(scanType, "<ScanType><String varName=\"displayName\">Top % Gainers</String>"
				+ "<String varName=\"scanCode\">TOP_PERC_GAIN</String>"
				+ "<String varName=\"benchmarkName\">Benchmark</String></ScanType>", false, "UTF-8");
		ScannerContent content = new ScannerContent();
		content.setSource(new Instrument("US Stocks", "STK"));
		content.setScanType(scanType);
		Page page = new Page("Scanner");
		ScannerLayoutProvider provider = new ScannerLayoutProvider() {
			public ScannerContent getContent() {
				return content;
			}

			public ScanParameterResponse getScanParameters() {
				return null;
			}

			public ScannerLayoutType getSelectedType() {
				return null;
			}
		};
		ScannerLayoutHelper helper = new ScannerLayoutHelper(new CustomTable(page), provider);
		Layout layout = page.getLayout();
		TickerColumns columns = layout.getColumns();
		// The columns are added to the layout the page already owns, after the helper is built on
		// that page's table.
		columns.addColumn(new Column(35, 0) {
		});
		columns.addColumn(new Column(37, 0) {
		});

		// The callback works on the same layout object, so the columns list read earlier shows its
		// change.
		new LayoutCallback(helper, content).accept(layout);

		assertTrue(columns.hasColumn(35));
		assertFalse(columns.hasColumn(37));
	}
}
