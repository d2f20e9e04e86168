/*
 * Collects the bars of one symbol that fall inside a time range, with extra state for the current
 * day, linking and release. DataOrder sets the range before sending and forwards the feed's
 * callbacks to onBarData and onError. The range fields, the bar list and the inRange, complete and
 * error helpers come from DataRequest.
 */
package rallero.esignal;

/**
 * A request for bars of a given unit and size, which the feed sends as bars.
 */
public class BarDataRequest extends DataRequest {

    private final int m_unit;
    private final int m_size;
    private long m_currentDay;
    private boolean m_linked;
    private boolean m_released;

    public BarDataRequest(int id, String symbol, int unit, int size, boolean noFormat, int connectionId) {
        super(id, symbol, noFormat, connectionId);
        m_unit = unit;
        m_size = size;
    }

    public void setStartTime(long startTime) {
        m_startTime = startTime;
    }

    public void setEndTime(long endTime) {
        m_endTime = endTime;
    }

    public void setCurrentDay(long currentDay) {
        m_currentDay = currentDay;
    }

    public long getCurrentDay() {
        return m_currentDay;
    }

    public void setLinked(boolean linked) {
        m_linked = linked;
    }

    public boolean isLinked() {
        return m_linked;
    }

    public int getUnit() {
        return m_unit;
    }

    public int getSize() {
        return m_size;
    }

    /**
     * Synchronized with onBarData, so a release cannot interleave with bars being added.
     */
    public synchronized void release() {
        m_released = true;
        m_bars.clear();
    }

    public boolean isReleased() {
        return m_released;
    }

    /** Keeps the bars within the range; true once the request is finished. */
    public synchronized boolean onBarData(long[] times, double[] opens, double[] highs, double[] lows, double[] closes, long[] volumes,
            boolean done, int unit, int size, SymbolCurrency.CurrencyRequest currencyRequest) {
        // Once released, data is dropped and the request never reports completion.
        if (m_released)
            return false;
        for (int i = 0; i < times.length; i++)
            if (inRange(times[i]))
                m_bars.add(new Bar(times[i], opens[i], highs[i], lows[i], closes[i], volumes == null ? 0 : volumes[i]));
        return complete(done, currencyRequest);
    }

    public boolean onError(int err, int unit, SymbolCurrency.CurrencyRequest currencyRequest, boolean timeout) {
        // Returns the base's verdict on whether the error finishes the request; DataOrder then
        // marks itself COMPLETED or tries its other sub-requests.
        return error(err, currencyRequest, timeout);
    }
}
