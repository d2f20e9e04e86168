/*
 * Identifies a study by its display name alone. Two specs with the same name are equal and hash
 * alike, and that name also keys the study's type.
 */
package hmdscore.indicator;

/** A study that can be added to a chart, by the name that the study list shows. */
public class IndicatorSpec {

    private final String m_name;

    public IndicatorSpec(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    /**
     * Builds a new IndicatorType on each call, carrying this spec's own name.
     */
    public IndicatorType getIndicatorType() {
        return new IndicatorType(m_name);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IndicatorSpec && m_name.equals(((IndicatorSpec) obj).m_name);
    }

    @Override
    public int hashCode() {
        return m_name.hashCode();
    }

    @Override
    public String toString() {
        return m_name;
    }
}
