/*
 * A chart marker that carries a text and an optional font, and answers true to isTextAnnotation.
 */
package belvalio.chart;

/** A text written on a chart at a time and price, in a font of its own. */
public class TwsTextAnnotation extends TwsChartMarker {

    private String m_text;
    private String m_fontName;
    private int m_fontSize;

    public TwsTextAnnotation() {
    }

    public TwsTextAnnotation(String text, double time, double price) {
        m_text = text;
        // The position is kept by the marker superclass, not in this class's fields.
        setPosition(time, price);
    }

    @Override
    public boolean isTextAnnotation() {
        return true;
    }

    public String getText() {
        return m_text;
    }

    public void setText(String text) {
        m_text = text;
    }

    /** The font's name, or null for the chart's font. */
    public String getFontName() {
        return m_fontName;
    }

    /**
     * 0 until setFont is called; the name and size are always set together.
     */
    public int getFontSize() {
        return m_fontSize;
    }

    public void setFont(String name, int size) {
        m_fontName = name;
        m_fontSize = size;
    }
}
