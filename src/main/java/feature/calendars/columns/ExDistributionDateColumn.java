/*
 * Shows the ex-distribution date of a dividend, read from the DividendInfo rather than from the
 * corporate action.
 */
package feature.calendars.columns;

import feature.calendars.content.data.CorporateAction;
import feature.calendars.content.data.DividendInfo;

import javax.swing.SwingConstants;

import trader.common.tag.TagConstants;

/**
 * Ex-distribution date: 分红.
 */
public class ExDistributionDateColumn extends AbstractDividendsColumn {

	@Override
	public String getHeaderText() {
	    return TagConstants.EX_DISTRIBUTION_DATE.getText();
	}

    /**
     * The no-argument form leaves width and alignment to the superclass's no-argument constructor.
     */
    public ExDistributionDateColumn(){}
    public ExDistributionDateColumn(int width) {
        super(width, false, SwingConstants.LEFT);
    }
    
    @Override
    public String getDividendText(CorporateAction item, DividendInfo dividendInfo) {
        String ret =null; 
        // Each level of the dividendInfo, date value and date chain is checked, so a gap anywhere
        // leaves the cell blank instead of throwing.
        if(dividendInfo==null){
            ret = null;
        }else if(dividendInfo.getDateValue()==null){
            ret = null;
        }else if(dividendInfo.getDateValue().getDate()==null){
            ret = null;
        }else{
            ret = formatDate(dividendInfo.getDateValue().getDate());
        }
        return ret;
    }
    
}
