/*
 * Holds one price. An absent price is a null PriceValue, not a NaN inside one.
 */
package feature.calendars.content.data;

/**
 * A price of a calendar event, such as the top of an IPO's price range.
 */
public class PriceValue {

    private final double m_price;

    public PriceValue(double price) {
        m_price = price;
    }

    public double getPrice() {
        return m_price;
    }
}
