/*
 * Shows an IPO's offering size, right-aligned.
 */
package feature.calendars.columns;

import feature.calendars.content.data.IpoInfo;

import javax.swing.SwingConstants;

import trader.common.tag.TagConstants;

/**
 * 发行Size
 */
public class IpoSizeColumn extends AbstractIpoColumn {
    
    @Override
    public String getHeaderText() {
        return TagConstants.SIZE.getText();
    }

    public IpoSizeColumn() {}

    public IpoSizeColumn(int width) {
        super(width, true, SwingConstants.RIGHT);
    }

    @Override
    public String getIpoText(IpoInfo ipo) {
        // A trailing space is appended to the formatted number; only a null IPO gives null, so
        // otherwise getSize() goes straight to formatNumber.
        return ipo != null ? formatNumber(ipo.getSize()) + " " : null;
    }
}
