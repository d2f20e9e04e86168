/*
 * Shows an IPO's share count, right-aligned.
 */
package feature.calendars.columns;

import feature.calendars.content.data.IpoInfo;

import javax.swing.SwingConstants;

import trader.common.tag.TagConstants;

/**
 * IPO股权
 */
public class IpoSharesColumn extends AbstractIpoColumn {

    @Override
    public String getHeaderText() {
        return TagConstants.SHARES.getText();
    }

    public IpoSharesColumn() {}

    public IpoSharesColumn(int width) {
        super(width, true, SwingConstants.RIGHT);
    }

    @Override
    public String getIpoText(IpoInfo row) {
        // A trailing space is appended to the formatted number; only a null IPO gives null, so
        // otherwise getShares() goes straight to formatNumber.
        return row != null ? formatNumber(row.getShares()) + " " : null;
    }
}
