/*
 * Shows a stock split's ratio, taken from the dividend info and formatted through formatRatio.
 */
package feature.calendars.columns;

import feature.calendars.content.data.CorporateAction;
import feature.calendars.content.data.DividendInfo;

/**
 * 拆股的比例
 */
public class SplitRatioColumn extends AbstractDividendsColumn {

	public SplitRatioColumn() { }
	public SplitRatioColumn(int width) {
		super(width);
	}
	
	@Override
	public String getDividendText(CorporateAction item, DividendInfo dividendInfo) {
		// The corporate action itself is unused here; a null dividendInfo gives null.
		return dividendInfo != null ? formatRatio(dividendInfo.getRatio()) : null;
	}

}
