/*
 * Static font settings for the navigator built on one current base size. Each named style derives
 * a font from the shared reference font at that size plus its offset, pixel sizes scale by the
 * ratio of current to reference size, and tooltips are wrapped in an html font size computed from
 * the same base. setFontSize changes only fonts derived afterwards; components keep their old
 * fonts until one of the apply or update helpers runs again.
 */
package com.ib.nia.omed.view;

import com.ib.jolt.gui.fonts.FontTools;
import com.ib.jolt.gui.fonts.HtmlTools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;

import org.jfree.chart.axis.Axis;
import org.jfree.chart.plot.XYPlot;

/**
 * The navigator's font settings: one base size from which the named styles, scaled sizes and the
 * html font size of messages are derived.
 */
public final class Fonts {

	private static String key;
	/**
	 * Starts at the reference size, so the scaling ratio begins at 1 and sizes come back
	 * unchanged.
	 */
	private static int fontSize = FontTools.REFERENCE_FONT_SIZE;
	private static final Fonts INSTANCE = new Fonts();
	private static final FontSizes SIZES = new FontSizes();

	/**
	 * Every offset is 0, so the styles differ only in bold or plain and all follow the current
	 * size.
	 */
	public static final Style TITLE = new Style(Font.BOLD, 0);
	public static final Style TABLE = new Style(Font.PLAIN, 0);
	public static final Style menu = new Style(Font.PLAIN, 0);
	public static final Style nameLabel = new Style(Font.BOLD, 0);
	public static final Style valueLabel = new Style(Font.PLAIN, 0);
	public static final Style selectedLabel = new Style(Font.BOLD, 0);

	private Fonts() {
	}

	/** A named font: the base font in a style, its size offset from the base size. */
	public static final class Style {
		private final int style;
		private final int offset;

		Style(int style, int offset) {
			this.style = style;
			this.offset = offset;
		}

		public Font getFont() {
			// The float cast selects deriveFont(int, float), which sets style and size together;
			// the max keeps any offset from going below the minimum size.
			return FontTools.REFERENCE_FONT.deriveFont(style, (float) Math.max(FontTools.MIN_FONT_SIZE, fontSize + offset));
		}

		public int getLabelHeight() {
			// The sample text covers a capital and a descender, and 2 pixels are added on top of
			// the measured height.
			return FontTools.getLabelSize(getFont(), "Xg").height + 2;
		}
	}

	/** Sizes in pixels given for the reference font size, scaled to the current size. */
	public static final class FontSizes {
		public int getSizeWithRatio(int size) {
			// The double cast avoids integer division before rounding; with the size one and a
			// half times the reference, 20 pixels become 30, and at the reference size any size
			// comes back as it was.
			return (int) Math.round(size * (double) fontSize / FontTools.REFERENCE_FONT_SIZE);
		}
	}

	public static Fonts getInstance() {
		return INSTANCE;
	}

	public static FontSizes getFontSizes() {
		return SIZES;
	}

	public static void setKey(String key) {
		Fonts.key = key;
	}

	public static int getFontSize() {
		return fontSize;
	}

	public static void setFontSize(int size) {
		// Out-of-range requests are pinned to the minimum or the maximum, not rejected.
		fontSize = Math.max(FontTools.MIN_FONT_SIZE, Math.min(FontTools.MAX_FONT_SIZE, size));
	}

	public int getHtmlFontSize() {
		return FontTools.calulateHtmlFontSize(fontSize);
	}

	public static Font getFont() {
		// getFont, getDefaultFont and getComponentFont all derive the plain value-label font at
		// the current size, anew on each call.
		return valueLabel.getFont();
	}

	public static Font getDefaultFont() {
		return getFont();
	}

	public static Font getComponentFont() {
		return getFont();
	}

	public static Font getMenuFont() {
		return menu.getFont();
	}

	public static Dimension scaled(int width, int height) {
		// Width and height scale and round independently.
		return new Dimension(SIZES.getSizeWithRatio(width), SIZES.getSizeWithRatio(height));
	}

	public static Dimension scaledSize(int width, int height) {
		return scaled(width, height);
	}

	public static Dimension getDimension(int width, int height) {
		return scaled(width, height);
	}

	public static void applyMenuFont(JMenuItem menuItem) {
		FontTools.updateFontOnMenuItems(menuItem, getMenuFont());
	}

	public static void applyProgressFont(JProgressBar progressBar) {
		// Two points below the base size, clamped at the minimum; the one-argument deriveFont
		// keeps the menu style's plain style.
		progressBar.setFont(menu.getFont().deriveFont((float) Math.max(FontTools.MIN_FONT_SIZE, fontSize - 2)));
	}

	public static void applyTo(XYPlot plot) {
		final Font tickFont = getFont();
		final Font labelFont = nameLabel.getFont();
		// Axes are walked by index, and an index with no axis returns null, which the helper
		// skips.
		for (int i = 0; i < plot.getDomainAxisCount(); i++) {
			applyTo(plot.getDomainAxis(i), tickFont, labelFont);
		}
		for (int i = 0; i < plot.getRangeAxisCount(); i++) {
			applyTo(plot.getRangeAxis(i), tickFont, labelFont);
		}
	}

	private static void applyTo(Axis axis, Font tickFont, Font labelFont) {
		if (axis != null) {
			axis.setTickLabelFont(tickFont);
			axis.setLabelFont(labelFont);
		}
	}

	public static String formatToolTip(String text) {
		// Goes through the instance only because getHtmlFontSize is an instance method; it still
		// reads the static size.
		return HtmlTools.wrapWithHtmlFontSize(text, INSTANCE.getHtmlFontSize());
	}

	public static void updateTree(Component root) {
		FontTools.updateFontOnComponents(root, getComponentFont());
	}

	public static void updateComponents(JComponent[] components) {
		for (JComponent component : components) {
			// Null entries are skipped, so callers may pass arrays with empty slots.
			if (component != null) {
				component.setFont(getComponentFont());
			}
		}
	}

	public static void updateEditors(Object[] editors) {
		for (Object editor : editors) {
			// Entries that are not Components are skipped; editors get the table style, not the
			// component font.
			if (editor instanceof Component) {
				((Component) editor).setFont(TABLE.getFont());
			}
		}
	}
}
