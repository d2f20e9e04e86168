/*
 * The start price and the date id live in the base marker. This class adds the start and end
 * times, the end price, the bar size and which ends carry arrows.
 */
package belvalio.chart;

/** A trendline or other drawing between two times of a chart of a bar size. */
public class TwsChartAnnotation extends TwsChartMarker {

    /** Which ends of a line carry an arrow head. */
    public enum ArrowEnd {
        NONE,
        START,
        END,
        BOTH;

        /** Whether the annotation has an arrow head at this end (at both ends for BOTH). */
        public boolean hasArrow(TwsChartAnnotation annotation) {
            ArrowEnd has = annotation.getArrowEnd();
            // NONE never matches. For START, an annotation set to START or BOTH gives true, and
            // one set to END or NONE gives false.
            return this != NONE && (has == this || has == BOTH);
        }
    }

    private long m_startTime;
    private long m_endTime;
    private double m_endPrice;
    private String m_barSize;
    /**
     * Starts with no arrow heads.
     */
    private ArrowEnd m_arrowEnd = ArrowEnd.NONE;

    public TwsChartAnnotation() {
    }

    public TwsChartAnnotation(long startTime, double startPrice, long endTime, double endPrice, String barSize, int timeId) {
        // The start price goes to the base marker's price.
        super(startPrice, timeId);
        m_startTime = startTime;
        m_endTime = endTime;
        m_endPrice = endPrice;
        m_barSize = barSize;
    }

    @Override
    public boolean isAnnotation() {
        return true;
    }

    public long getStartTime() {
        return m_startTime;
    }

    public long getEndTime() {
        return m_endTime;
    }

    public double getEndPrice() {
        return m_endPrice;
    }

    public String getBarSize() {
        return m_barSize;
    }

    public ArrowEnd getArrowEnd() {
        return m_arrowEnd;
    }

    public void setArrowEnd(ArrowEnd arrowEnd) {
        m_arrowEnd = arrowEnd;
    }
}
