/*
 * Abstract Swing table model for one navigator series, with the select column at index 0 and the
 * state column at index 1 ahead of the columns that subclasses fill. It keeps the user's selected
 * rows as a sorted array so isSelected can use binary search, and it remembers the table's current
 * row. A change to the filter flag or the selection fires a full data change. The two column icons
 * are painted once when the class loads and are shared by all instances.
 */
package com.ib.nia.omed.model;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import org.jfree.data.xy.XYDataset;

/**
 * The table of one series of the navigator: a select column, a state column, then the series'
 * values. The rows the user selected are kept as the model's selection.
 */
public abstract class SeriesTableModel<S, V> extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private static final int ICON_SIZE = 16;
	private static final ImageIcon SELECT_ICON = paintIcon(true);
	private static final ImageIcon STATE_ICON = paintIcon(false);

	private final S series;
	private int[] selection = new int[0];
	private int selectedRow = Integer.MAX_VALUE;
	private boolean filtered;

	protected SeriesTableModel(S series) {
		this.series = series;
	}

	/** A check mark, or a dot for the state column. */
	private static ImageIcon paintIcon(boolean check) {
		// Draws on a transparent 16 by 16 ARGB image with anti-aliasing: either a green
		// two-segment tick through (3,8), (7,12) and (13,4), or a blue disc 8 pixels wide centred
		// at (8,8).
		BufferedImage image = new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(check ? new Color(0, 128, 0) : new Color(0, 90, 200));
		if (check) {
			g.setStroke(new BasicStroke(2f));
			g.drawPolyline(new int[] {3, 7, 13}, new int[] {8, 12, 4}, 3);
		} else {
			g.fillOval(4, 4, 8, 8);
		}
		g.dispose();
		return new ImageIcon(image);
	}

	public static ImageIcon getSelectIcon() {
		return SELECT_ICON;
	}

	public static ImageIcon getStateIcon() {
		return STATE_ICON;
	}

	/** The key that the navigator's settings know the series by. */
	public abstract Object getKey();

	/** The series as the chart draws it; none by default. */
	public XYDataset getSeriesData() {
		return null;
	}

	public S getSeries() {
		return series;
	}

	public int getSelectColumn() {
		return 0;
	}

	public int getStateColumn() {
		return 1;
	}

	/** True while the model shows only some of the series' rows. */
	public boolean isFiltered() {
		return filtered;
	}

	public void setFiltered(boolean filtered) {
		this.filtered = filtered;
		fireTableDataChanged();
	}

	/** The rows become the model's selection, shown in the select column. */
	public void applySelection(int[] rows) {
		// The array is copied, so later changes by the caller do not alter the selection, then
		// sorted because isSelected relies on binary search. For example, rows {5, 2, 9} are kept
		// as {2, 5, 9}, so isSelected(5) finds index 1 and isSelected(3) is false. rows must not
		// be null.
		selection = rows.clone();
		Arrays.sort(selection);
		fireTableDataChanged();
	}

	public boolean isSelected(int row) {
		return Arrays.binarySearch(selection, row) >= 0;
	}

	/** The row the table has current; Integer.MAX_VALUE for none. */
	public void onRowSelected(int row, JTable table) {
		// The table argument is not used.
		selectedRow = row;
	}

	public int getSelectedRow() {
		return selectedRow;
	}
}
