/*
 * Tests the basic table code. TableRegistry repaints all registered tables, and ViewLockTable
 * keeps a locked point on its row as rows are inserted. CellRendererContext routes cell values,
 * clicks, row moves and header-click sorting to Column objects. TableHeaderUI and its sizers
 * shorten captions on narrow columns, HeaderCellRenderer restores the clip after painting with
 * padding, and BasicTable.autoResize widens a column to its widest cell only while enabled.
 */
package jtable.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.junit.jupiter.api.Test;

import jclient.BaseRow;
import jclient.Contract;
import jclient.MarketData;

import jcolumn.Column;

import jtable.basic.header.HeaderDelegate;
import jtable.basic.header.HeaderItem;
import jtable.basic.header.HeaderPadding;
import jtable.basic.header.SizeProvider;

import veldaren.table.header.HeaderSizer;

class TableRegistryTest {

	/**
	 * Counts calls to repaint() instead of painting, so the test can see which tables the registry
	 * reached.
	 */
	static class CountingTable extends JTable {
		int repaints;

		@Override
		public void repaint() {
			repaints++;
		}
	}

	@Test
	void registeredTablesRepaintTogether() {
		CountingTable a = new CountingTable();
		CountingTable b = new CountingTable();
		// The registry is shared, so other tables may be registered too; the test counts only
		// these two.
		TableRegistry.register(a);
		TableRegistry.register(b);
		assertTrue(TableRegistry.isRegistered(a));
		// A baseline is taken because building a JTable may already call repaint.
		int before = a.repaints + b.repaints;
		TableRegistry.repaintAll();
		assertEquals(before + 2, a.repaints + b.repaints);
	}

	@Test
	void viewLockKeepsTheRowUntilUnlocked() {
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { "a" }, { "b" }, { "c" } }, new Object[] { "x" });
		ViewLockTable table = new ViewLockTable(model);
		table.setRowHeight(10);
		table.setSize(100, 30);
		// Locking has no effect before setLockEnabled(true).
		table.lockView(15);
		assertFalse(table.isLocked(), "locking is off until enabled");
		table.setLockEnabled(true);
		table.lockView(15);
		assertTrue(table.isLocked());
		assertEquals(15, table.getLockedPoint().y);
		model.insertRow(0, new Object[] { "z" });
		// Inserting a row at the top with a row height of 10 moves the locked point from 15 to 25.
		assertEquals(25, table.getLockedPoint().y, "the locked row moved down one row");
		table.unlockView();
		assertFalse(table.isLocked());
		assertNull(table.getLockedPoint());
	}

	@Test
	void modelRoutesCellsAndClicksToTheirColumn() {
		ColumnList columns = new ColumnList();
		Object[] clicked = new Object[1];
		Column column = new Column(1, 1) {
			@Override
			public Object getValueAt(CellRendererContext context, Object row) {
				return "value of " + row;
			}

			@Override
			public void onMouseClicked(CellRendererContext context, Object row, MouseEvent event) {
				clicked[0] = row;
			}
		};
		column.setHeader("x");
		columns.add(column);
		CellRendererContext<String> model = new CellRendererContext<>(columns);
		// addRow returns the row's index; adding the same row again returns its existing index
		// instead of adding it twice.
		assertEquals(0, model.addRow("r0"));
		assertEquals(1, model.addRow("r1"));
		assertEquals(0, model.addRow("r0"), "a row is added once");
		assertEquals("value of r1", model.getValueAt(1, 0));
		// The click on row 1, column 0 reaches that column's onMouseClicked with the row object
		// "r1".
		model.cellClick(1, 0, new MouseEvent(new JTable(), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertEquals("r1", clicked[0]);
		// moveUp(1) swaps rows 1 and 0, so "r1" comes first.
		model.moveUp(1);
		assertEquals("r1", model.getRowObject(0));
		assertEquals("x", model.getColumnName(0));
	}

	@Test
	void headerClicksSortTheRowsByTheColumnThenReverse() {
		ColumnList columns = new ColumnList();
		columns.add(new Column(2, 2) {
			@Override
			public Object getValue(BaseRow row) {
				return row.getMarketData().getSymbol();
			}
		});
		CellRendererContext<BaseRow> model = new CellRendererContext<>(columns);
		for (String symbol : new String[] { "IBM", "AAPL", "MSFT" }) {
			model.addRow(new BaseRow(new MarketData(new Contract(symbol.length(), symbol, "STK", "SMART", "USD", symbol))));
		}
		JTable table = new JTable(model);
		MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);

		// The first header click sorts descending (MSFT, IBM, AAPL), and the second sorts
		// ascending (AAPL, IBM, MSFT).
		model.headerClick(table, click, 0);
		assertEquals("MSFT", model.getRowObject(0).getMarketData().getSymbol(), "descending first");
		model.headerClick(table, click, 0);
		assertEquals("AAPL", model.getRowObject(0).getMarketData().getSymbol());
		assertEquals("MSFT", model.getRowObject(2).getMarketData().getSymbol());
	}

	@Test
	void headerCaptionsTurnNarrowWithTheirColumn() {
		TableColumn amount = new TableColumn(0, 200);
		amount.setIdentifier(new Column(99, 99) {
		});
		amount.setHeaderValue("Position Amount");
		DefaultTableColumnModel columns = new DefaultTableColumnModel();
		columns.addColumn(amount);
		TableHeaderUI header = new TableHeaderUI(columns);
		// The sizer is keyed by column id 99 and holds the full caption and the short one.
		header.sizers().add(new HeaderSizer(99, "Position Amount", "Amt"));

		// At a width of 12 the header shows "Amt", and widening to 400 brings back "Position
		// Amount".
		amount.setWidth(12);
		assertEquals("Amt", amount.getHeaderValue());
		amount.setWidth(400);
		assertEquals("Position Amount", amount.getHeaderValue());
	}

	@Test
	void aPaddedHeaderCellGivesBackTheClipItWasPaintedIn() {
		// Padding of 4 above and below and 6 on each side.
		HeaderPadding padding = new HeaderPadding() {
			@Override
			public Insets getPadding() {
				return new Insets(4, 6, 4, 6);
			}

			@Override
			public void decorate(SizeProvider renderer) {
			}
		};
		JTable table = new JTable(new DefaultTableModel(new Object[] { "Price" }, 1));
		// A delegating header returns the same padding for every column, so the renderer paints
		// with it.
		table.setTableHeader(new TableHeaderUI(table.getColumnModel()) {
			@Override
			public boolean isDelegating() {
				return true;
			}

			@Override
			protected HeaderDelegate createDelegate() {
				return new HeaderDelegate() {
					public void attach(JTable t) {
					}

					public void install() {
					}

					public void uninstall() {
					}

					public Collection<? extends HeaderItem> getItems() {
						return Collections.emptyList();
					}

					public HeaderPadding getPadding(int column) {
						return padding;
					}
				};
			}
		});
		HeaderCellRenderer renderer = new HeaderCellRenderer();
		// Row -1 renders the header cell for column 0.
		renderer.getTableCellRendererComponent(table, "Price", false, false, -1, 0);
		renderer.setSize(100, 20);
		Graphics g = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB).getGraphics();
		g.setClip(0, 0, 100, 20);

		// Painting with padding must restore the clip it was given and leave the renderer's bounds
		// at 100 by 20.
		renderer.paintComponent(g);
		assertEquals(new Rectangle(0, 0, 100, 20), g.getClipBounds());
		assertEquals(new Rectangle(0, 0, 100, 20), renderer.getBounds());
	}

	@Test
	void autoResizeFitsTheColumnToItsWidestCellOnlyWhileEnabled() {
		ColumnList columns = new ColumnList();
		columns.add(new Column(3, 3) {
			@Override
			public Object getValueAt(CellRendererContext context, Object row) {
				return row;
			}
		});
		CellRendererContext<String> model = new CellRendererContext<>(columns);
		model.addRow("short");
		model.addRow("a much longer cell value than the header");
		DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
		columnModel.addColumn(new TableColumn(0, 20));
		BasicTable<String> table = new BasicTable<>(model, columnModel);
		// The preferred width of the widest cell, row 1, sets the target that autoResize must
		// exceed.
		int longest = table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getPreferredSize().width;

		// While disabled, the column keeps its preferred width of 20.
		table.autoResize(false);
		assertEquals(20, columnModel.getColumn(0).getPreferredWidth());
		table.autoResize(true);
		// Once enabled, the width is more than the widest cell but less than 20 pixels above it.
		assertTrue(columnModel.getColumn(0).getPreferredWidth() > longest);
		assertTrue(columnModel.getColumn(0).getPreferredWidth() < longest + 20);
	}
}
