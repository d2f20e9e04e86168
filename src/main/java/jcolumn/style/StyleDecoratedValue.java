/*
 * Holds one trimmed text part with its DecorationStyle and a list of abbreviations. The style does
 * the measuring and the HTML rendering. applyAbbreviations may shorten the text in place, so
 * widths measured later use the shortened value.
 */
package jcolumn.style;

import java.util.List;

import javax.swing.JComponent;

import jfix.Abbreviation;

import jutils.AppUtils;

/**
 * Value to be displayed in cell in decorated style manner.
 */
public class StyleDecoratedValue {
    /**
     * Used as the separator between parts when widths are measured and HTML is built.
     */
    public static final StyleDecoratedValue SPACE = new SpaceValue(" ", DecorationStyle.TEXT_ONLY);
    public static final StyleDecoratedValue EMPTY = new StyleDecoratedValue(AppUtils.EMPTY_STRING, DecorationStyle.TEXT_ONLY);

    private final DecorationStyle style;
    private String value;
    private final List<Abbreviation> abbreviations;

    public String getValue() {
        return this.value;
    }

    public String getValueText() {
        return this.value;
    }

    public DecorationStyle getStyle() {
        return this.style;
    }

    public StyleDecoratedValue(final String value, final DecorationStyle style) {
        this(value, style, null);
    }

    public StyleDecoratedValue(final String value, final DecorationStyle style, final List<Abbreviation> abbr) {
        this.value = normalize(value);
        this.style = style;
        // A missing list becomes Abbreviation.NONE, so applyAbbreviations never loops over null.
        this.abbreviations = abbr != null ? abbr : Abbreviation.NONE;
    }

    public StyleDecoratedValue withStyle(final DecorationStyle newStyle) {
        if (style == newStyle) {
            // Returns the same instance when the style is unchanged, so callers must not count on
            // getting a copy.
            return this;
        }
        return new StyleDecoratedValue(value, newStyle, abbreviations);
    }

    protected String normalize(final String value) {
        return value == null ? null : value.trim();
    }

    public boolean applyAbbreviations() {
        boolean abbreviated = false;
        final String before = getValue();
        // Only the first abbreviation that changes the text is applied, and each one is tried
        // against the original text.
        for (final Abbreviation abbr : abbreviations) {
            final String abbreviation = abbr.apply(before);
            if (!AppUtils.isEqual(abbreviation, before)) {
                setValue(abbreviation);
                abbreviated = true;
                break;
            }
        }
        return abbreviated;
    }

    private void setValue(final String value) {
        this.value = value;
    }

    public int measureWidth(final JComponent c) {
        return value != null ? style.stringWidth(c, value) : 0;
    }

    public int measureWidth(final JComponent c, final String prefix) {
        // Measures the given prefix in this part's style, not the stored value.
        return prefix != null ? style.stringWidth(c, prefix) : 0;
    }

    public int measureWidth(final JComponent c, final char[] value, final int count) {
        return value != null ? style.charsWidth(c, value, count) : 0;
    }

    public String toHtml(final JComponent c) {
        // Returns null when the value is null.
        return getValueText() != null ? style.htmlNotation(c, getValueText()) : null;
    }

    public String toHtml(final JComponent c, final String text) {
        return text != null ? style.htmlNotation(c, text) : null;
    }

    @Override
    public String toString() {
        return "StyleDecoratedValue [m_value=" + value + ", m_abbreviations=" + abbreviations + "]";
    }
}
