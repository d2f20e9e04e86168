/*
 * Shows the bottom of an IPO's price range, right-aligned and formatted by formatPrice; a missing
 * IPO or low price gives null.
 */
package feature.calendars.columns;

import feature.calendars.content.data.IpoInfo;

import javax.swing.SwingConstants;

import trader.common.tag.TagConstants;

/**
 * IPO最低价格
 */
public class IpoLowColumn extends AbstractIpoColumn {

    @Override
    public String getHeaderText() {
        return TagConstants.LOW.getText();
    }

    /**
     * The no-argument form relies on the superclass's no-argument constructor for width and
     * alignment.
     */
    public IpoLowColumn() {}

    public IpoLowColumn(int width) {
        super(width, true, SwingConstants.RIGHT);
    }
    @Override
    public String getIpoText(IpoInfo ipo) {
        return ipo != null ? ipo.getLow() != null ? formatPrice(ipo.getLow().getPrice()) : null : null;
    }
}
