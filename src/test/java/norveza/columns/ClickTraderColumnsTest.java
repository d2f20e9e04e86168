/*
 * Builds click trader column lists from ClickTraderConfig and checks their layout and behaviour
 * without a server. The price column sits between the bid and ask sizes, with the buy type column
 * left of it, the sell type column right of it and the histogram last. Clicks reach the hotkey
 * handler only while the model has trading enabled. A view given market data centres the ladder on
 * the last price with the sizes at their prices. Column settings survive an XML round trip of the
 * config.
 */
package norveza.columns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jclient.Contract;
import jclient.MarketData;

import jtable.basic.ColumnList;

import mivalia.XmlGenerator;
import mivalia.XmlParser;

import norveza.ClickTraderModel;
import norveza.ClickTraderConfig;
import norveza.ClickTraderHotkeyHandler;
import norveza.ClickTraderRow;
import norveza.ClickTraderTable;
import norveza.ClickTraderView;

import pelbetec.HotkeyMouseEvent;

class ClickTraderColumnsTest {

	@Test
	void theLadderIsMirroredAroundThePrice() {
		ClickTraderConfig config = new ClickTraderConfig();
		config.showTypeColumns(true);
		config.showPL(true);
		config.showHistogram(true);
		ClickTraderColumns columns = new ClickTraderColumns(config);

		// With both flags false every column the config enables is present; the later call with
		// both true leaves out the histogram and the trader P&L column.
		ColumnList list = columns.buildColumns(false, false);
		int price = list.indexOf(columns.getPriceColumn());
		assertEquals(price - 1, list.indexOf(columns.getBidSizeColumn()));
		assertEquals(price + 1, list.indexOf(columns.getAskSizeColumn()));
		assertTrue(list.indexOf(columns.getTypeBuyColumn()) < price);
		assertTrue(list.indexOf(columns.getTypeSellColumn()) > price);
		assertEquals(list.size() - 1, list.indexOf(columns.getHistogramColumn()));

		ColumnList plain = columns.buildColumns(true, true);
		assertEquals(-1, plain.indexOf(columns.getHistogramColumn()), "the histogram can be left out");
		assertEquals(-1, plain.indexOf(columns.getTraderPLColumn()));
	}

	@Test
	void clicksReachTheHotkeysOnlyWhileTradingIsEnabled() {
		ClickTraderColumns columns = new ClickTraderColumns(new ClickTraderConfig());
		ClickTraderModel model = new ClickTraderModel(columns.buildColumns(false, false));
		List<ClickTraderRow> clicked = new ArrayList<>();
		// The handler is overridden to record the row it is handed, so the list shows whether the
		// price column forwarded the click.
		ClickTraderTable table = new ClickTraderTable(model, new ClickTraderHotkeyHandler(null, null) {
			@Override
			public boolean handleMouseEvent(HotkeyMouseEvent event, ClickTraderRow row, long when) {
				clicked.add(row);
				return false;
			}
		});
		ClickTraderRow row = new ClickTraderRow(new MarketData(new Contract(8314, "IBM", "STK", "SMART", "USD", "IBM")), 101.5);
		model.addRow(row);
		MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 1L, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false,
				MouseEvent.BUTTON1);

		// Trading is disabled on a new model, so this first click must not reach the handler.
		columns.getPriceColumn().onMouseClicked(model, row, click);
		assertTrue(clicked.isEmpty(), "trading is off");
		model.setTradingEnabled(true);
		columns.getPriceColumn().onMouseClicked(model, row, click);
		assertEquals(List.of(row), clicked);
	}

	@Test
	void theLadderCentresOnTheMarketWithItsSizesAtTheirPrices() throws Exception {
		MarketData data = new MarketData(new Contract(265598, "AAPL", "STK", "SMART", "USD", "APPLE INC"));
		data.ratingCell().setBid(190.00);
		data.ratingCell().setAsk(190.02);
		data.ratingCell().setLast(190.01);
		data.ratingCell().setBidSize(300);
		data.ratingCell().setAskSize(500);
		ClickTraderView view = new ClickTraderView(null, new ClickTraderConfig(), null);
		// on the EDT, where the view centres the ladder again (once a session is logged in)
		SwingUtilities.invokeAndWait(() -> view.setMarketData(data));
		// The empty task is there to wait: once it has run, everything that setMarketData queued
		// on the event thread before it has run too.
		SwingUtilities.invokeAndWait(() -> { });

		ClickTraderModel model = view.getModel();
		int price = -1;
		for (int c = 0; c < model.getColumnCount(); c++) {
			if (model.getColumn(c, -1) instanceof ClickTraderPriceColumn) {
				price = c;
			}
		}
		// The table header of the price column must carry the column's own title.
		assertEquals(((ClickTraderPriceColumn) model.getColumn(price, -1)).getTitle(), view.getTable().getColumnModel().getColumn(price).getHeaderValue());
		int last = -1;
		for (int r = 0; r < model.getRowCount(); r++) {
			if (model.getRows().get(r).isHighlighted()) {
				last = r;
			}
		}
		// Prices fall down the ladder: the highlighted row holds the last 190.01, the row below it
		// the bid 190.00 with size 300, and the row above it the ask 190.02 with size 500.
		assertEquals("190.01", model.getValueAt(last, price));
		assertEquals("190.00", model.getValueAt(last + 1, price));
		assertEquals(300, model.getRows().get(last + 1).getBidSize());
		assertEquals(500, model.getRows().get(last - 1).getAskSize());
	}

	@Test
	void theLadderColumnsOutliveTheSavedSettings() throws Exception {
		ClickTraderConfig config = new ClickTraderConfig();
		config.showHistogram(false);
		config.showTypeColumns(false);
		ClickTraderConfig loaded = new ClickTraderConfig();
		// The config is written to XML and parsed into a fresh instance, so the columns below are
		// built from the loaded settings only.
		XmlParser.parse(loaded, new ByteArrayInputStream(XmlGenerator.getXml(config).getBytes(StandardCharsets.UTF_8)));

		ClickTraderColumns columns = new ClickTraderColumns(loaded);
		ColumnList list = columns.buildColumns(false, false);
		assertEquals(-1, list.indexOf(columns.getHistogramColumn()));
		assertEquals(-1, list.indexOf(columns.getTypeBuyColumn()));
		// The P&L column was never switched off, so it is still expected after loading.
		assertTrue(list.indexOf(columns.getTraderPLColumn()) >= 0);
	}
}
