/*
 * Shows the ex-dividend date of a corporate action, left-aligned.
 */
package feature.calendars.columns;

import feature.calendars.content.data.CorporateAction;
import feature.calendars.content.data.DividendInfo;

import javax.swing.SwingConstants;

import trader.common.tag.TagConstants;

/**
 * 除权日期
 */
public class ExDividendDateColumn extends AbstractDividendsColumn {

	@Override
	public String getHeaderText() {
	    return TagConstants.EX_DIVIDEND_DATE.getText();
	}

	public ExDividendDateColumn(int width) {
        super(width, false, SwingConstants.LEFT);
    }
	
	@Override
	public String getDividendText(CorporateAction item, DividendInfo dividendInfo) {
	    String ret = null;
        if(item==null) {
            ret = null;
        }else if (item.getDateValue().getDate()==null) {
            ret = null;
        }else{
            ret = formatDate(item.getDateValue().getDate());
        }
        return ret;
	}
	
}
