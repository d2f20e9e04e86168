/*
 * Fixes a date panel to the DATE_TIME style and adds nothing else.
 */
package trader.order.entry;

import feature.date.DateFormatStyle;
import feature.date.DatePanel;

/** The date panel of the order entry: a date with its time of day. */
public class OrderEntryDateFormatter extends DatePanel
{
    public OrderEntryDateFormatter()
    {
        super(DateFormatStyle.DATE_TIME);
    }
}
