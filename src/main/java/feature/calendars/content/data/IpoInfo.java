/*
 * Holds the IPO terms read from the key=value pairs of an IPO row. The price bounds and the
 * underwriter are null when their keys are absent. Shares and size come from a reader that turns
 * missing text into NaN, so a missing size stays NaN and a missing share count becomes 0 through
 * the cast of NaN to long. The filing date is always wrapped, so an absent filing gives a
 * DateValue whose date is null.
 */
package feature.calendars.content.data;

/**
 * The terms of an initial public offering: price range, shares, size, exchange, underwriter and
 * filing.
 */
public class IpoInfo {

    private final PriceValue m_low;
    private final PriceValue m_high;
    private final long m_shares;
    private final double m_size;
    private final String m_exchange;
    private final String m_description;
    /**
     * The underwriter reuses the sponsor type and holds only a name.
     */
    private final SponsorInfo m_underwriterInfo;
    private final DateValue m_filingDate;
    private final String m_filingNote;

    public IpoInfo(PriceValue low, PriceValue high, long shares, double size, String exchange, String description,
                   SponsorInfo underwriterInfo, DateValue filingDate, String filingNote) {
        m_low = low;
        m_high = high;
        m_shares = shares;
        m_size = size;
        m_exchange = exchange;
        m_description = description;
        m_underwriterInfo = underwriterInfo;
        m_filingDate = filingDate;
        m_filingNote = filingNote;
    }

    public PriceValue getLow() {
        return m_low;
    }

    public PriceValue getHigh() {
        return m_high;
    }

    public long getShares() {
        return m_shares;
    }

    public double getSize() {
        return m_size;
    }

    public String getExchange() {
        return m_exchange;
    }

    public String getDescription() {
        return m_description;
    }

    public SponsorInfo getUnderwriterInfo() {
        return m_underwriterInfo;
    }

    public DateValue getFilingDate() {
        return m_filingDate;
    }

    public String getFilingNote() {
        return m_filingNote;
    }
}
