/*
 * Joins a cell's non-empty values with single spaces, as plain text or as HTML inside html tags,
 * after fitting them to a maximum width when limited. Set useHtml and addEndSpace before calling
 * build. build shortens values in place and drops entries from its own list, so a second call
 * starts from the fitted state.
 */
package jcolumn.style;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import jutils.AppUtils;

/**
 * Lays the values of a cell out in a given width: while they are too wide, the values are
 * abbreviated from the last one to the first, then the last ones are left out (the first stays).
 */
class LabelLayout {

	private final JComponent m_component;
	private final List<StyleDecoratedValue> m_values = new ArrayList<StyleDecoratedValue>();
	private final int m_maxWidth;
	private final boolean m_limited;
	private boolean m_useHtml;
	private boolean m_addEndSpace;

	LabelLayout(final JComponent component, final StyleDecoratedValue[] values, final int maxWidth) {
		this(component, values, maxWidth, true);
	}

	LabelLayout(final JComponent component, final StyleDecoratedValue[] values, final int maxWidth, final boolean limited) {
		m_component = component;
		for (final StyleDecoratedValue value : values) {
			if (value != null && AppUtils.isNotEmpty(value.getValue())) {
				m_values.add(value);
			}
		}
		m_maxWidth = maxWidth;
		// A width that AppUtils.isValidSize rejects turns fitting off, even when limited is asked
		// for.
		m_limited = limited && AppUtils.isValidSize(maxWidth);
	}

	void useHtml(final boolean useHtml) {
		m_useHtml = useHtml;
	}

	void addEndSpace(final boolean addEndSpace) {
		m_addEndSpace = addEndSpace;
	}

	String build() {
		if (m_limited) {
			// Each value, from the last one back, is shortened until the line fits or
			// applyAbbreviations returns false.
			for (int i = m_values.size() - 1; i >= 0 && width() > m_maxWidth; i--) {
				boolean shortened = true;
				while (shortened && width() > m_maxWidth) {
					shortened = m_values.get(i).applyAbbreviations();
				}
			}
			// The first value always stays, so the line can still end up wider than the limit.
			while (m_values.size() > 1 && width() > m_maxWidth) {
				m_values.remove(m_values.size() - 1);
			}
		}
		final StringBuilder text = new StringBuilder();
		for (int i = 0; i < m_values.size(); i++) {
			if (i > 0) {
				text.append(m_useHtml ? StyleDecoratedValue.SPACE.toHtml(m_component) : " ");
			}
			text.append(m_useHtml ? m_values.get(i).toHtml(m_component) : m_values.get(i).getValue());
		}
		if (m_addEndSpace) {
			text.append(m_useHtml ? StyleDecoratedValue.SPACE.toHtml(m_component) : " ");
		}
		return m_useHtml ? "<html>" + text + "</html>" : text.toString();
	}

	private int width() {
		final int space = StyleDecoratedValue.SPACE.measureWidth(m_component);
		int width = 0;
		for (final StyleDecoratedValue value : m_values) {
			width += value.measureWidth(m_component);
		}
		// Widths of 30, 20 and 10 with a 4-pixel space give 60 + 8 = 68; one value, or none, adds
		// no space.
		return width + space * Math.max(0, m_values.size() - 1);
	}
}
