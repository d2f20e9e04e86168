/*
 * Checks how the renderer fits a row of styled values into the column width. The values are joined
 * with single spaces. When the full text is too wide, the values' abbreviations are applied first,
 * then trailing values are dropped until the text fits, and the first value is always kept.
 */
package jcolumn.style;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import jfix.Abbreviation;

class StyleDecoratedRendererTest {

	private static StyleDecoratedValue[] values() {
		return new StyleDecoratedValue[] { new StyleDecoratedValue("ES", DecorationStyle.NORMAL),
				new StyleDecoratedValue("December 2027", DecorationStyle.NORMAL, List.of(new Abbreviation("December", "Dec"))),
				new StyleDecoratedValue("GLOBEX", DecorationStyle.NORMAL) };
	}

	/**
	 * Measures text with the renderer's own font, so the widths set below match what the renderer
	 * measures.
	 */
	private static int width(StyleDecoratedRenderer renderer, String text) {
		return renderer.getFontMetrics(renderer.getFont()).stringWidth(text);
	}

	@Test
	void valuesAreAbbreviatedThenTheLastOnesDroppedToFitTheColumn() {
		StyleDecoratedRenderer renderer = new StyleDecoratedRenderer();
		renderer.columnWidth(1000);
		// At a width of 1000 the full text fits, so "December" is not abbreviated.
		assertEquals("ES December 2027 GLOBEX", renderer.getStringValue(1000, values()));

		// One pixel wider than the abbreviated text: applying December to Dec is enough and all
		// three values stay.
		renderer.columnWidth(width(renderer, "ES Dec 2027 GLOBEX") + 1);
		assertEquals("ES Dec 2027 GLOBEX", renderer.getStringValue(0, values()));

		// Too narrow for GLOBEX even after abbreviating, so the last value is dropped.
		renderer.columnWidth(width(renderer, "ES Dec 2027") + 1);
		assertEquals("ES Dec 2027", renderer.getStringValue(0, values()));

		renderer.columnWidth(1);
		assertEquals("ES", renderer.getStringValue(0, values()), "the first value always stays");
	}
}
