/*
 * Tests how the scale initial-component-size column accepts edits to an order's
 * ScaleInitialComponentSize. With a QUANTITY display the text is read as a size, and with a
 * PERCENT display as a share of the scale's total of 1000. Rows without an order cannot be edited.
 * A refused entry leaves the previous value unchanged.
 */
package jcolumn.scale;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import belvalio.SizeDisplayType;

import feature.market.MarketScale;

import jclient.BaseRow;
import jclient.ClientOrder;
import jclient.Contract;
import jclient.MarketData;

import jcolumn.ColumnIds;

import norrivio.attribs.scale.ScaleInitialComponentSize;

class ScaleSizeColumnTest {

	/**
	 * Builds a row whose market data has a scale total of 1000 in the given display type, holding
	 * a 1000-share buy order that carries the size attribute.
	 */
	private static BaseRow scaleOrderRow(SizeDisplayType display) {
		MarketData data = new MarketData(new Contract(265598, "AAPL", "STK", "SMART", "USD", "APPLE INC"));
		data.getScaleRules().setScale(new MarketScale(1000, display));
		ClientOrder order = new ClientOrder(data, "DU1", "BUY", 1000);
		order.getAttributes().add(ScaleInitialComponentSize.INSTANCE.copy());
		BaseRow row = new BaseRow(data);
		row.setOrder(order);
		return row;
	}

	@Test
	void initialSizeIsEnteredAsQuantityOrAsPercentOfTheScale() {
		// The column is created from id 6421, and the cast checks that this id gives the expected
		// column type.
		ScaleInitComponentSizeColumn column = (ScaleInitComponentSizeColumn) ColumnIds.create(6421);
		column.init(null, null, 0);

		BaseRow quantity = scaleOrderRow(SizeDisplayType.QUANTITY);
		assertTrue(column.isCellEditable(null, quantity));
		assertFalse(column.isCellEditable(null, new BaseRow(quantity.getMarketData())), "a row without an order");
		column.setCellValue(null, quantity, "150");
		assertEquals(150.0, quantity.getOrder().getValue(ScaleInitialComponentSize.class));
		column.setCellValue(null, quantity, "1,500");
		// "1,500" is read as 1500, with the comma taken as a thousands separator.
		assertEquals(1500.0, quantity.getOrder().getValue(ScaleInitialComponentSize.class), "a size as the size field takes it, with a thousands separator");

		BaseRow percent = scaleOrderRow(SizeDisplayType.PERCENT);
		column.setCellValue(null, percent, "12.9%");
		// 12.9% of the 1000 total is 129, and the fraction is dropped.
		assertEquals(129, percent.getOrder().getValue(ScaleInitialComponentSize.class), "a percent of the 1000 total, truncated");

		column.setCellValue(null, percent, "150%");
		// The earlier value of 129 is kept because 150% is refused.
		assertEquals(129, percent.getOrder().getValue(ScaleInitialComponentSize.class), "a percent over 100 is refused");

		BaseRow empty = scaleOrderRow(SizeDisplayType.QUANTITY);
		column.setCellValue(null, empty, " ");
		// A blank entry is refused, so the attribute stays unset and reads null.
		assertNull(empty.getOrder().getValue(ScaleInitialComponentSize.class), "an empty size is refused");
	}
}
