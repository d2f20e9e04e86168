/*
 * Shows the exchange an IPO lists on, left-aligned; an entry without IPO info gives null.
 */
package feature.calendars.columns;

import feature.calendars.content.data.IpoInfo;

import javax.swing.SwingConstants;

/**
 * IPO上市市场
 */
public class IpoExchangeColumn extends AbstractIpoColumn {
    
    public IpoExchangeColumn(int width) {
        super(width, true, SwingConstants.LEFT);
    }

    @Override
    public String getIpoText(IpoInfo ipo) {
        return ipo != null ? ipo.getExchange() : null;
    }
}
