/*
 * Shows the top of an IPO's price range, right-aligned and formatted by formatPrice; a missing IPO
 * or high price gives null.
 */
package feature.calendars.columns;

import feature.calendars.content.data.IpoInfo;

import javax.swing.SwingConstants;

import trader.common.tag.TagConstants;

/**
 * IPO最高价格
 */
public class IpoHighColumn extends AbstractIpoColumn {
    
    @Override
    public String getHeaderText() {
        return TagConstants.HIGH.getText();
    }

    /**
     * The no-argument form relies on the superclass's no-argument constructor for width and
     * alignment.
     */
    public IpoHighColumn() {}

    public IpoHighColumn(int width) {
        super(width, true, SwingConstants.RIGHT);
    }
    @Override
    public String getIpoText(IpoInfo ipo) {
       return ipo != null ? ipo.getHigh() != null ? formatPrice(ipo.getHigh().getPrice()) : null : null;
    }
}
